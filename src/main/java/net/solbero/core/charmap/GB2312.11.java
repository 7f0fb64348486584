package net.solbero.core.charmap;

/**
 * 中文国标码 GB2312 的字符映射实现。
 */
class GB2312 extends DBCSMap {
    
    static char[] charTable = new char[256];
    
    private static final class MapForBA {
        static final char[] rowChars = new char[94];
        
        static {
            rowChars[  0] = '\u9ab8';
            rowChars[  1] = '\u5b69';
            rowChars[  2] = '\u6d77';
            rowChars[  3] = '\u6c26';
            rowChars[  4] = '\u4ea5';
            rowChars[  5] = '\u5bb3';
            rowChars[  6] = '\u9a87';
            rowChars[  7] = '\u9163';
            rowChars[  8] = '\u61a8';
            rowChars[  9] = '\u90af';
            rowChars[ 10] = '\u97e9';
            rowChars[ 11] = '\u542b';
            rowChars[ 12] = '\u6db5';
            rowChars[ 13] = '\u5bd2';
            rowChars[ 14] = '\u51fd';
            rowChars[ 15] = '\u558a';
            rowChars[ 16] = '\u7f55';
            rowChars[ 17] = '\u7ff0';
            rowChars[ 18] = '\u64bc';
            rowChars[ 19] = '\u634d';
            rowChars[ 20] = '\u65f1';
            rowChars[ 21] = '\u61be';
            rowChars[ 22] = '\u608d';
            rowChars[ 23] = '\u710a';
            rowChars[ 24] = '\u6c57';
            rowChars[ 25] = '\u6c49';
            rowChars[ 26] = '\u592f';
            rowChars[ 27] = '\u676d';
            rowChars[ 28] = '\u822a';
            rowChars[ 29] = '\u58d5';
            rowChars[ 30] = '\u568e';
            rowChars[ 31] = '\u8c6a';
            rowChars[ 32] = '\u6beb';
            rowChars[ 33] = '\u90dd';
            rowChars[ 34] = '\u597d';
            rowChars[ 35] = '\u8017';
            rowChars[ 36] = '\u53f7';
            rowChars[ 37] = '\u6d69';
            rowChars[ 38] = '\u5475';
            rowChars[ 39] = '\u559d';
            rowChars[ 40] = '\u8377';
            rowChars[ 41] = '\u83cf';
            rowChars[ 42] = '\u6838';
            rowChars[ 43] = '\u79be';
            rowChars[ 44] = '\u548c';
            rowChars[ 45] = '\u4f55';
            rowChars[ 46] = '\u5408';
            rowChars[ 47] = '\u76d2';
            rowChars[ 48] = '\u8c89';
            rowChars[ 49] = '\u9602';
            rowChars[ 50] = '\u6cb3';
            rowChars[ 51] = '\u6db8';
            rowChars[ 52] = '\u8d6b';
            rowChars[ 53] = '\u8910';
            rowChars[ 54] = '\u9e64';
            rowChars[ 55] = '\u8d3a';
            rowChars[ 56] = '\u563f';
            rowChars[ 57] = '\u9ed1';
            rowChars[ 58] = '\u75d5';
            rowChars[ 59] = '\u5f88';
            rowChars[ 60] = '\u72e0';
            rowChars[ 61] = '\u6068';
            rowChars[ 62] = '\u54fc';
            rowChars[ 63] = '\u4ea8';
            rowChars[ 64] = '\u6a2a';
            rowChars[ 65] = '\u8861';
            rowChars[ 66] = '\u6052';
            rowChars[ 67] = '\u8f70';
            rowChars[ 68] = '\u54c4';
            rowChars[ 69] = '\u70d8';
            rowChars[ 70] = '\u8679';
            rowChars[ 71] = '\u9e3f';
            rowChars[ 72] = '\u6d2a';
            rowChars[ 73] = '\u5b8f';
            rowChars[ 74] = '\u5f18';
            rowChars[ 75] = '\u7ea2';
            rowChars[ 76] = '\u5589';
            rowChars[ 77] = '\u4faf';
            rowChars[ 78] = '\u7334';
            rowChars[ 79] = '\u543c';
            rowChars[ 80] = '\u539a';
            rowChars[ 81] = '\u5019';
            rowChars[ 82] = '\u540e';
            rowChars[ 83] = '\u547c';
            rowChars[ 84] = '\u4e4e';
            rowChars[ 85] = '\u5ffd';
            rowChars[ 86] = '\u745a';
            rowChars[ 87] = '\u58f6';
            rowChars[ 88] = '\u846b';
            rowChars[ 89] = '\u80e1';
            rowChars[ 90] = '\u8774';
            rowChars[ 91] = '\u72d0';
            rowChars[ 92] = '\u7cca';
            rowChars[ 93] = '\u6e56';
            // 未定义的位置填入替换字符 U+FFFD
            for (int i=0; i<rowChars.length; i++) {
                if (rowChars[i] == '\u0000') {
                    rowChars[i] = '\ufffd';
                }
            }
        }
    }
    
    private static final class MapForBB {
        static final char[] rowChars = new char[94];
        
        static {
            rowChars[  0] = '\u5f27';
            rowChars[  1] = '\u864e';
            rowChars[  2] = '\u552c';
            rowChars[  3] = '\u62a4';
            rowChars[  4] = '\u4e92';
            rowChars[  5] = '\u6caa';
            rowChars[  6] = '\u6237';
            rowChars[  7] = '\u82b1';
            rowChars[  8] = '\u54d7';
            rowChars[  9] = '\u534e';
            rowChars[ 10] = '\u733e';
            rowChars[ 11] = '\u6ed1';
            rowChars[ 12] = '\u753b';
            rowChars[ 13] = '\u5212';
            rowChars[ 14] = '\u5316';
            rowChars[ 15] = '\u8bdd';
            rowChars[ 16] = '\u69d0';
            rowChars[ 17] = '\u5f8a';
            rowChars[ 18] = '\u6000';
            rowChars[ 19] = '\u6dee';
            rowChars[ 20] = '\u574f';
            rowChars[ 21] = '\u6b22';
            rowChars[ 22] = '\u73af';
            rowChars[ 23] = '\u6853';
            rowChars[ 24] = '\u8fd8';
            rowChars[ 25] = '\u7f13';
            rowChars[ 26] = '\u6362';
            rowChars[ 27] = '\u60a3';
            rowChars[ 28] = '\u5524';
            rowChars[ 29] = '\u75ea';
            rowChars[ 30] = '\u8c62';
            rowChars[ 31] = '\u7115';
            rowChars[ 32] = '\u6da3';
            rowChars[ 33] = '\u5ba6';
            rowChars[ 34] = '\u5e7b';
            rowChars[ 35] = '\u8352';
            rowChars[ 36] = '\u614c';
            rowChars[ 37] = '\u9ec4';
            rowChars[ 38] = '\u78fa';
            rowChars[ 39] = '\u8757';
            rowChars[ 40] = '\u7c27';
            rowChars[ 41] = '\u7687';
            rowChars[ 42] = '\u51f0';
            rowChars[ 43] = '\u60f6';
            rowChars[ 44] = '\u714c';
            rowChars[ 45] = '\u6643';
            rowChars[ 46] = '\u5e4c';
            rowChars[ 47] = '\u604d';
            rowChars[ 48] = '\u8c0e';
            rowChars[ 49] = '\u7070';
            rowChars[ 50] = '\u6325';
            rowChars[ 51] = '\u8f89';
            rowChars[ 52] = '\u5fbd';
            rowChars[ 53] = '\u6062';
            rowChars[ 54] = '\u86d4';
            rowChars[ 55] = '\u56de';
            rowChars[ 56] = '\u6bc1';
            rowChars[ 57] = '\u6094';
            rowChars[ 58] = '\u6167';
            rowChars[ 59] = '\u5349';
            rowChars[ 60] = '\u60e0';
            rowChars[ 61] = '\u6666';
            rowChars[ 62] = '\u8d3f';
            rowChars[ 63] = '\u79fd';
            rowChars[ 64] = '\u4f1a';
            rowChars[ 65] = '\u70e9';
            rowChars[ 66] = '\u6c47';
            rowChars[ 67] = '\u8bb3';
            rowChars[ 68] = '\u8bf2';
            rowChars[ 69] = '\u7ed8';
            rowChars[ 70] = '\u8364';
            rowChars[ 71] = '\u660f';
            rowChars[ 72] = '\u5a5a';
            rowChars[ 73] = '\u9b42';
            rowChars[ 74] = '\u6d51';
            rowChars[ 75] = '\u6df7';
            rowChars[ 76] = '\u8c41';
            rowChars[ 77] = '\u6d3b';
            rowChars[ 78] = '\u4f19';
            rowChars[ 79] = '\u706b';
            rowChars[ 80] = '\u83b7';
            rowChars[ 81] = '\u6216';
            rowChars[ 82] = '\u60d1';
            rowChars[ 83] = '\u970d';
            rowChars[ 84] = '\u8d27';
            rowChars[ 85] = '\u7978';
            rowChars[ 86] = '\u51fb';
            rowChars[ 87] = '\u573e';
            rowChars[ 88] = '\u57fa';
            rowChars[ 89] = '\u673a';
            rowChars[ 90] = '\u7578';
            rowChars[ 91] = '\u7a3d';
            rowChars[ 92] = '\u79ef';
            rowChars[ 93] = '\u7b95';
            // 未定义的位置填入替换字符 U+FFFD
            for (int i=0; i<rowChars.length; i++) {
                if (rowChars[i] == '\u0000') {
                    rowChars[i] = '\ufffd';
                }
            }
        }
    }
    
    private static final class MapForBC {
        static final char[] rowChars = new char[94];
        
        static {
            rowChars[  0] = '\u808c';
            rowChars[  1] = '\u9965';
            rowChars[  2] = '\u8ff9';
            rowChars[  3] = '\u6fc0';
            rowChars[  4] = '\u8ba5';
            rowChars[  5] = '\u9e21';
            rowChars[  6] = '\u59ec';
            rowChars[  7] = '\u7ee9';
            rowChars[  8] = '\u7f09';
            rowChars[  9] = '\u5409';
            rowChars[ 10] = '\u6781';
            rowChars[ 11] = '\u68d8';
            rowChars[ 12] = '\u8f91';
            rowChars[ 13] = '\u7c4d';
            rowChars[ 14] = '\u96c6';
            rowChars[ 15] = '\u53ca';
            rowChars[ 16] = '\u6025';
            rowChars[ 17] = '\u75be';
            rowChars[ 18] = '\u6c72';
            rowChars[ 19] = '\u5373';
            rowChars[ 20] = '\u5ac9';
            rowChars[ 21] = '\u7ea7';
            rowChars[ 22] = '\u6324';
            rowChars[ 23] = '\u51e0';
            rowChars[ 24] = '\u810a';
            rowChars[ 25] = '\u5df1';
            rowChars[ 26] = '\u84df';
            rowChars[ 27] = '\u6280';
            rowChars[ 28] = '\u5180';
            rowChars[ 29] = '\u5b63';
            rowChars[ 30] = '\u4f0e';
            rowChars[ 31] = '\u796d';
            rowChars[ 32] = '\u5242';
            rowChars[ 33] = '\u60b8';
            rowChars[ 34] = '\u6d4e';
            rowChars[ 35] = '\u5bc4';
            rowChars[ 36] = '\u5bc2';
            rowChars[ 37] = '\u8ba1';
            rowChars[ 38] = '\u8bb0';
            rowChars[ 39] = '\u65e2';
            rowChars[ 40] = '\u5fcc';
            rowChars[ 41] = '\u9645';
            rowChars[ 42] = '\u5993';
            rowChars[ 43] = '\u7ee7';
            rowChars[ 44] = '\u7eaa';
            rowChars[ 45] = '\u5609';
            rowChars[ 46] = '\u67b7';
            rowChars[ 47] = '\u5939';
            rowChars[ 48] = '\u4f73';
            rowChars[ 49] = '\u5bb6';
            rowChars[ 50] = '\u52a0';
            rowChars[ 51] = '\u835a';
            rowChars[ 52] = '\u988a';
            rowChars[ 53] = '\u8d3e';
            rowChars[ 54] = '\u7532';
            rowChars[ 55] = '\u94be';
            rowChars[ 56] = '\u5047';
            rowChars[ 57] = '\u7a3c';
            rowChars[ 58] = '\u4ef7';
            rowChars[ 59] = '\u67b6';
            rowChars[ 60] = '\u9a7e';
            rowChars[ 61] = '\u5ac1';
            rowChars[ 62] = '\u6b7c';
            rowChars[ 63] = '\u76d1';
            rowChars[ 64] = '\u575a';
            rowChars[ 65] = '\u5c16';
            rowChars[ 66] = '\u7b3a';
            rowChars[ 67] = '\u95f4';
            rowChars[ 68] = '\u714e';
            rowChars[ 69] = '\u517c';
            rowChars[ 70] = '\u80a9';
            rowChars[ 71] = '\u8270';
            rowChars[ 72] = '\u5978';
            rowChars[ 73] = '\u7f04';
            rowChars[ 74] = '\u8327';
            rowChars[ 75] = '\u68c0';
            rowChars[ 76] = '\u67ec';
            rowChars[ 77] = '\u78b1';
            rowChars[ 78] = '\u7877';
            rowChars[ 79] = '\u62e3';
            rowChars[ 80] = '\u6361';
            rowChars[ 81] = '\u7b80';
            rowChars[ 82] = '\u4fed';
            rowChars[ 83] = '\u526a';
            rowChars[ 84] = '\u51cf';
            rowChars[ 85] = '\u8350';
            rowChars[ 86] = '\u69db';
            rowChars[ 87] = '\u9274';
            rowChars[ 88] = '\u8df5';
            rowChars[ 89] = '\u8d31';
            rowChars[ 90] = '\u89c1';
            rowChars[ 91] = '\u952e';
            rowChars[ 92] = '\u7bad';
            rowChars[ 93] = '\u4ef6';
            // 未定义的位置填入替换字符 U+FFFD
            for (int i=0; i<rowChars.length; i++) {
                if (rowChars[i] == '\u0000') {
                    rowChars[i] = '\ufffd';
                }
            }
        }
    }
    
    private static final class MapForBD {
        static final char[] rowChars = new char[94];
        
        static {
            rowChars[  0] = '\u5065';
            rowChars[  1] = '\u8230';
            rowChars[  2] = '\u5251';
            rowChars[  3] = '\u996f';
            rowChars[  4] = '\u6e10';
            rowChars[  5] = '\u6e85';
            rowChars[  6] = '\u6da7';
            rowChars[  7] = '\u5efa';
            rowChars[  8] = '\u50f5';
            rowChars[  9] = '\u59dc';
            rowChars[ 10] = '\u5c06';
            rowChars[ 11] = '\u6d46';
            rowChars[ 12] = '\u6c5f';
            rowChars[ 13] = '\u7586';
            rowChars[ 14] = '\u848b';
            rowChars[ 15] = '\u6868';
            rowChars[ 16] = '\u5956';
            rowChars[ 17] = '\u8bb2';
            rowChars[ 18] = '\u5320';
            rowChars[ 19] = '\u9171';
            rowChars[ 20] = '\u964d';
            rowChars[ 21] = '\u8549';
            rowChars[ 22] = '\u6912';
            rowChars[ 23] = '\u7901';
            rowChars[ 24] = '\u7126';
            rowChars[ 25] = '\u80f6';
            rowChars[ 26] = '\u4ea4';
            rowChars[ 27] = '\u90ca';
            rowChars[ 28] = '\u6d47';
            rowChars[ 29] = '\u9a84';
            rowChars[ 30] = '\u5a07';
            rowChars[ 31] = '\u56bc';
            rowChars[ 32] = '\u6405';
            rowChars[ 33] = '\u94f0';
            rowChars[ 34] = '\u77eb';
            rowChars[ 35] = '\u4fa5';
            rowChars[ 36] = '\u811a';
            rowChars[ 37] = '\u72e1';
            rowChars[ 38] = '\u89d2';
            rowChars[ 39] = '\u997a';
            rowChars[ 40] = '\u7f34';
            rowChars[ 41] = '\u7ede';
            rowChars[ 42] = '\u527f';
            rowChars[ 43] = '\u6559';
            rowChars[ 44] = '\u9175';
            rowChars[ 45] = '\u8f7f';
            rowChars[ 46] = '\u8f83';
            rowChars[ 47] = '\u53eb';
            rowChars[ 48] = '\u7a96';
            rowChars[ 49] = '\u63ed';
            rowChars[ 50] = '\u63a5';
            rowChars[ 51] = '\u7686';
            rowChars[ 52] = '\u79f8';
            rowChars[ 53] = '\u8857';
            rowChars[ 54] = '\u9636';
            rowChars[ 55] = '\u622a';
            rowChars[ 56] = '\u52ab';
            rowChars[ 57] = '\u8282';
            rowChars[ 58] = '\u6854';
            rowChars[ 59] = '\u6770';
            rowChars[ 60] = '\u6377';
            rowChars[ 61] = '\u776b';
            rowChars[ 62] = '\u7aed';
            rowChars[ 63] = '\u6d01';
            rowChars[ 64] = '\u7ed3';
            rowChars[ 65] = '\u89e3';
            rowChars[ 66] = '\u59d0';
            rowChars[ 67] = '\u6212';
            rowChars[ 68] = '\u85c9';
            rowChars[ 69] = '\u82a5';
            rowChars[ 70] = '\u754c';
            rowChars[ 71] = '\u501f';
            rowChars[ 72] = '\u4ecb';
            rowChars[ 73] = '\u75a5';
            rowChars[ 74] = '\u8beb';
            rowChars[ 75] = '\u5c4a';
            rowChars[ 76] = '\u5dfe';
            rowChars[ 77] = '\u7b4b';
            rowChars[ 78] = '\u65a4';
            rowChars[ 79] = '\u91d1';
            rowChars[ 80] = '\u4eca';
            rowChars[ 81] = '\u6d25';
            rowChars[ 82] = '\u895f';
            rowChars[ 83] = '\u7d27';
            rowChars[ 84] = '\u9526';
            rowChars[ 85] = '\u4ec5';
            rowChars[ 86] = '\u8c28';
            rowChars[ 87] = '\u8fdb';
            rowChars[ 88] = '\u9773';
            rowChars[ 89] = '\u664b';
            rowChars[ 90] = '\u7981';
            rowChars[ 91] = '\u8fd1';
            rowChars[ 92] = '\u70ec';
            rowChars[ 93] = '\u6d78';
            // 未定义的位置填入替换字符 U+FFFD
            for (int i=0; i<rowChars.length; i++) {
                if (rowChars[i] == '\u0000') {
                    rowChars[i] = '\ufffd';
                }
            }
        }
    }
    
    private static final class MapForBE {
        static final char[] rowChars = new char[94];
        
        static {
            rowChars[  0] = '\u5c3d';
            rowChars[  1] = '\u52b2';
            rowChars[  2] = '\u8346';
            rowChars[  3] = '\u5162';
            rowChars[  4] = '\u830e';
            rowChars[  5] = '\u775b';
            rowChars[  6] = '\u6676';
            rowChars[  7] = '\u9cb8';
            rowChars[  8] = '\u4eac';
            rowChars[  9] = '\u60ca';
            rowChars[ 10] = '\u7cbe';
            rowChars[ 11] = '\u7cb3';
            rowChars[ 12] = '\u7ecf';
            rowChars[ 13] = '\u4e95';
            rowChars[ 14] = '\u8b66';
            rowChars[ 15] = '\u666f';
            rowChars[ 16] = '\u9888';
            rowChars[ 17] = '\u9759';
            rowChars[ 18] = '\u5883';
            rowChars[ 19] = '\u656c';
            rowChars[ 20] = '\u955c';
            rowChars[ 21] = '\u5f84';
            rowChars[ 22] = '\u75c9';
            rowChars[ 23] = '\u9756';
            rowChars[ 24] = '\u7adf';
            rowChars[ 25] = '\u7ade';
            rowChars[ 26] = '\u51c0';
            rowChars[ 27] = '\u70af';
            rowChars[ 28] = '\u7a98';
            rowChars[ 29] = '\u63ea';
            rowChars[ 30] = '\u7a76';
            rowChars[ 31] = '\u7ea0';
            rowChars[ 32] = '\u7396';
            rowChars[ 33] = '\u97ed';
            rowChars[ 34] = '\u4e45';
            rowChars[ 35] = '\u7078';
            rowChars[ 36] = '\u4e5d';
            rowChars[ 37] = '\u9152';
            rowChars[ 38] = '\u53a9';
            rowChars[ 39] = '\u6551';
            rowChars[ 40] = '\u65e7';
            rowChars[ 41] = '\u81fc';
            rowChars[ 42] = '\u8205';
            rowChars[ 43] = '\u548e';
            rowChars[ 44] = '\u5c31';
            rowChars[ 45] = '\u759a';
            rowChars[ 46] = '\u97a0';
            rowChars[ 47] = '\u62d8';
            rowChars[ 48] = '\u72d9';
            rowChars[ 49] = '\u75bd';
            rowChars[ 50] = '\u5c45';
            rowChars[ 51] = '\u9a79';
            rowChars[ 52] = '\u83ca';
            rowChars[ 53] = '\u5c40';
            rowChars[ 54] = '\u5480';
            rowChars[ 55] = '\u77e9';
            rowChars[ 56] = '\u4e3e';
            rowChars[ 57] = '\u6cae';
            rowChars[ 58] = '\u805a';
            rowChars[ 59] = '\u62d2';
            rowChars[ 60] = '\u636e';
            rowChars[ 61] = '\u5de8';
            rowChars[ 62] = '\u5177';
            rowChars[ 63] = '\u8ddd';
            rowChars[ 64] = '\u8e1e';
            rowChars[ 65] = '\u952f';
            rowChars[ 66] = '\u4ff1';
            rowChars[ 67] = '\u53e5';
            rowChars[ 68] = '\u60e7';
            rowChars[ 69] = '\u70ac';
            rowChars[ 70] = '\u5267';
            rowChars[ 71] = '\u6350';
            rowChars[ 72] = '\u9e43';
            rowChars[ 73] = '\u5a1f';
            rowChars[ 74] = '\u5026';
            rowChars[ 75] = '\u7737';
            rowChars[ 76] = '\u5377';
            rowChars[ 77] = '\u7ee2';
            rowChars[ 78] = '\u6485';
            rowChars[ 79] = '\u652b';
            rowChars[ 80] = '\u6289';
            rowChars[ 81] = '\u6398';
            rowChars[ 82] = '\u5014';
            rowChars[ 83] = '\u7235';
            rowChars[ 84] = '\u89c9';
            rowChars[ 85] = '\u51b3';
            rowChars[ 86] = '\u8bc0';
            rowChars[ 87] = '\u7edd';
            rowChars[ 88] = '\u5747';
            rowChars[ 89] = '\u83cc';
            rowChars[ 90] = '\u94a7';
            rowChars[ 91] = '\u519b';
            rowChars[ 92] = '\u541b';
            rowChars[ 93] = '\u5cfb';
            // 未定义的位置填入替换字符 U+FFFD
            for (int i=0; i<rowChars.length; i++) {
                if (rowChars[i] == '\u0000') {
                    rowChars[i] = '\ufffd';
                }
            }
        }
    }
    
    private static final class MapForBF {
        static final char[] rowChars = new char[94];
        
        static {
            rowChars[  0] = '\u4fca';
            rowChars[  1] = '\u7ae3';
            rowChars[  2] = '\u6d5a';
            rowChars[  3] = '\u90e1';
            rowChars[  4] = '\u9a8f';
            rowChars[  5] = '\u5580';
            rowChars[  6] = '\u5496';
            rowChars[  7] = '\u5361';
            rowChars[  8] = '\u54af';
            rowChars[  9] = '\u5f00';
            rowChars[ 10] = '\u63e9';
            rowChars[ 11] = '\u6977';
            rowChars[ 12] = '\u51ef';
            rowChars[ 13] = '\u6168';
            rowChars[ 14] = '\u520a';
            rowChars[ 15] = '\u582a';
            rowChars[ 16] = '\u52d8';
            rowChars[ 17] = '\u574e';
            rowChars[ 18] = '\u780d';
            rowChars[ 19] = '\u770b';
            rowChars[ 20] = '\u5eb7';
            rowChars[ 21] = '\u6177';
            rowChars[ 22] = '\u7ce0';
            rowChars[ 23] = '\u625b';
            rowChars[ 24] = '\u6297';
            rowChars[ 25] = '\u4ea2';
            rowChars[ 26] = '\u7095';
            rowChars[ 27] = '\u8003';
            rowChars[ 28] = '\u62f7';
            rowChars[ 29] = '\u70e4';
            rowChars[ 30] = '\u9760';
            rowChars[ 31] = '\u5777';
            rowChars[ 32] = '\u82db';
            rowChars[ 33] = '\u67ef';
            rowChars[ 34] = '\u68f5';
            rowChars[ 35] = '\u78d5';
            rowChars[ 36] = '\u9897';
            rowChars[ 37] = '\u79d1';
            rowChars[ 38] = '\u58f3';
            rowChars[ 39] = '\u54b3';
            rowChars[ 40] = '\u53ef';
            rowChars[ 41] = '\u6e34';
            rowChars[ 42] = '\u514b';
            rowChars[ 43] = '\u523b';
            rowChars[ 44] = '\u5ba2';
            rowChars[ 45] = '\u8bfe';
            rowChars[ 46] = '\u80af';
            rowChars[ 47] = '\u5543';
            rowChars[ 48] = '\u57a6';
            rowChars[ 49] = '\u6073';
            rowChars[ 50] = '\u5751';
            rowChars[ 51] = '\u542d';
            rowChars[ 52] = '\u7a7a';
            rowChars[ 53] = '\u6050';
            rowChars[ 54] = '\u5b54';
            rowChars[ 55] = '\u63a7';
            rowChars[ 56] = '\u62a0';
            rowChars[ 57] = '\u53e3';
            rowChars[ 58] = '\u6263';
            rowChars[ 59] = '\u5bc7';
            rowChars[ 60] = '\u67af';
            rowChars[ 61] = '\u54ed';
            rowChars[ 62] = '\u7a9f';
            rowChars[ 63] = '\u82e6';
            rowChars[ 64] = '\u9177';
            rowChars[ 65] = '\u5e93';
            rowChars[ 66] = '\u88e4';
            rowChars[ 67] = '\u5938';
            rowChars[ 68] = '\u57ae';
            rowChars[ 69] = '\u630e';
            rowChars[ 70] = '\u8de8';
            rowChars[ 71] = '\u80ef';
            rowChars[ 72] = '\u5757';
            rowChars[ 73] = '\u7b77';
            rowChars[ 74] = '\u4fa9';
            rowChars[ 75] = '\u5feb';
            rowChars[ 76] = '\u5bbd';
            rowChars[ 77] = '\u6b3e';
            rowChars[ 78] = '\u5321';
            rowChars[ 79] = '\u7b50';
            rowChars[ 80] = '\u72c2';
            rowChars[ 81] = '\u6846';
            rowChars[ 82] = '\u77ff';
            rowChars[ 83] = '\u7736';
            rowChars[ 84] = '\u65f7';
            rowChars[ 85] = '\u51b5';
            rowChars[ 86] = '\u4e8f';
            rowChars[ 87] = '\u76d4';
            rowChars[ 88] = '\u5cbf';
            rowChars[ 89] = '\u7aa5';
            rowChars[ 90] = '\u8475';
            rowChars[ 91] = '\u594e';
            rowChars[ 92] = '\u9b41';
            rowChars[ 93] = '\u5080';
            // 未定义的位置填入替换字符 U+FFFD
            for (int i=0; i<rowChars.length; i++) {
                if (rowChars[i] == '\u0000') {
                    rowChars[i] = '\ufffd';
                }
            }
        }
    }
    
}
