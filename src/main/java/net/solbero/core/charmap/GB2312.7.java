package net.solbero.core.charmap;

/**
 * Character map for GB2312 double-byte codes. Each row shown here holds up to 94 characters,
 * indexed by trail byte minus 0xA1, so trail 0xA1 is index 0 and trail 0xFE is index 93. Rows for
 * lead bytes 0xD2 to 0xD7 each live in their own nested holder class, so loading one row does not
 * build the others.
 */
class GB2312 extends DBCSMap {

    /**
     * One slot for each single byte value 0x00 to 0xFF, and Java starts every slot at U+0000. The
     * field is neither final nor private, so any class in this package can replace the array or
     * change its contents for every user at once.
     */
    static char[] charTable = new char[256];

    /**
     * Holds the row for lead byte 0xD7. The JVM runs this static initializer only when the class
     * is first used, and under its class-initialization lock. So the row is built lazily, exactly
     * once, and completely filled before any thread can read charsD7.
     */
    private static final class MapForD7 {

        /**
         * final fixes only the reference. The elements stay writable and every reader sees the
         * same array, so a write into it changes decoding for all callers.
         */
        static final char[] charsD7;

        static {
            // 89 slots rather than 94, because in GB2312 the row for lead byte 0xD7 ends at cell
            // 0xD7F9 and 0xD7FA to 0xD7FE are unassigned. The last index is 0xF9 − 0xA1 = 88.
            // Trail bytes above 0xF9 have no index here, so a lookup must check the length first
            // or Java throws ArrayIndexOutOfBoundsException.
            charsD7 = new char[89];

            // Entries follow the standard's cell order, not Unicode order. Moving, inserting or
            // removing an entry shifts every later trail byte onto the wrong character. Here trail
            // 0xA1 gives U+4F4F.
            charsD7[0] = (char) 0x4f4f; // 住
            charsD7[1] = (char) 0x6ce8; // 注
            charsD7[2] = (char) 0x795d; // 祝
            charsD7[3] = (char) 0x9a7b; // 驻
            charsD7[4] = (char) 0x6293; // 抓
            charsD7[5] = (char) 0x722a; // 爪
            charsD7[6] = (char) 0x62fd; // 拽
            charsD7[7] = (char) 0x4e13; // 专
            charsD7[8] = (char) 0x7816; // 砖
            charsD7[9] = (char) 0x8f6c; // 转
            charsD7[10] = (char) 0x64b0; // 撰
            charsD7[11] = (char) 0x8d5a; // 赚
            charsD7[12] = (char) 0x7bc6; // 篆
            charsD7[13] = (char) 0x6869; // 桩
            charsD7[14] = (char) 0x5e84; // 庄
            charsD7[15] = (char) 0x88c5; // 装
            charsD7[16] = (char) 0x5986; // 妆
            charsD7[17] = (char) 0x649e; // 撞
            charsD7[18] = (char) 0x58ee; // 壮
            charsD7[19] = (char) 0x72b6; // 状
            charsD7[20] = (char) 0x690e; // 椎
            charsD7[21] = (char) 0x9525; // 锥
            charsD7[22] = (char) 0x8ffd; // 追
            charsD7[23] = (char) 0x8d58; // 赘
            charsD7[24] = (char) 0x5760; // 坠
            charsD7[25] = (char) 0x7f00; // 缀
            charsD7[26] = (char) 0x8c06; // 谆
            charsD7[27] = (char) 0x51c6; // 准
            charsD7[28] = (char) 0x6349; // 捉
            charsD7[29] = (char) 0x62d9; // 拙
            charsD7[30] = (char) 0x5353; // 卓
            charsD7[31] = (char) 0x684c; // 桌
            charsD7[32] = (char) 0x7422; // 琢
            charsD7[33] = (char) 0x8301; // 茁
            charsD7[34] = (char) 0x914c; // 酌
            charsD7[35] = (char) 0x5544; // 啄
            charsD7[36] = (char) 0x7740; // 着
            charsD7[37] = (char) 0x707c; // 灼
            charsD7[38] = (char) 0x6d4a; // 浊
            charsD7[39] = (char) 0x5179; // 兹
            charsD7[40] = (char) 0x54a8; // 咨
            charsD7[41] = (char) 0x8d44; // 资
            charsD7[42] = (char) 0x59ff; // 姿
            charsD7[43] = (char) 0x6ecb; // 滋
            charsD7[44] = (char) 0x6dc4; // 淄
            charsD7[45] = (char) 0x5b5c; // 孜
            charsD7[46] = (char) 0x7d2b; // 紫
            charsD7[47] = (char) 0x4ed4; // 仔
            charsD7[48] = (char) 0x7c7d; // 籽
            charsD7[49] = (char) 0x6ed3; // 滓
            charsD7[50] = (char) 0x5b50; // 子
            charsD7[51] = (char) 0x81ea; // 自
            charsD7[52] = (char) 0x6e0d; // 渍
            charsD7[53] = (char) 0x5b57; // 字
            charsD7[54] = (char) 0x9b03; // 鬃
            charsD7[55] = (char) 0x68d5; // 棕
            charsD7[56] = (char) 0x8e2a; // 踪
            charsD7[57] = (char) 0x5b97; // 宗
            charsD7[58] = (char) 0x7efc; // 综
            charsD7[59] = (char) 0x603b; // 总
            charsD7[60] = (char) 0x7eb5; // 纵
            charsD7[61] = (char) 0x90b9; // 邹
            charsD7[62] = (char) 0x8d70; // 走
            charsD7[63] = (char) 0x594f; // 奏
            charsD7[64] = (char) 0x63cd; // 揍
            charsD7[65] = (char) 0x79df; // 租
            charsD7[66] = (char) 0x8db3; // 足
            charsD7[67] = (char) 0x5352; // 卒
            charsD7[68] = (char) 0x65cf; // 族
            charsD7[69] = (char) 0x7956; // 祖
            charsD7[70] = (char) 0x8bc5; // 诅
            charsD7[71] = (char) 0x963b; // 阻
            charsD7[72] = (char) 0x7ec4; // 组
            charsD7[73] = (char) 0x94bb; // 钻
            charsD7[74] = (char) 0x7e82; // 纂
            charsD7[75] = (char) 0x5634; // 嘴
            charsD7[76] = (char) 0x9189; // 醉
            charsD7[77] = (char) 0x6700; // 最
            charsD7[78] = (char) 0x7f6a; // 罪
            charsD7[79] = (char) 0x5c0a; // 尊
            charsD7[80] = (char) 0x9075; // 遵
            charsD7[81] = (char) 0x6628; // 昨
            charsD7[82] = (char) 0x5de6; // 左
            charsD7[83] = (char) 0x4f50; // 佐
            charsD7[84] = (char) 0x67de; // 柞
            charsD7[85] = (char) 0x505a; // 做
            charsD7[86] = (char) 0x4f5c; // 作
            charsD7[87] = (char) 0x5750; // 坐
            // Index 88 is trail byte 0xF9, so code 0xD7F9 decodes to U+5EA7. No index exists past
            // this one.
            charsD7[88] = (char) 0x5ea7; // 座

            // This must stay after every assignment above. Any slot still holding U+0000 becomes
            // U+FFFD, the Unicode replacement character, so a cell with no entry decodes to a
            // visible replacement rather than a NUL.
            for (int i = 0; i < charsD7.length; i++) {
                if (charsD7[i] == 0) {
                    charsD7[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holds the row for lead byte 0xD6. Like the other rows, it is built lazily and only once, on
     * first use of this class.
     */
    private static final class MapForD6 {

        static final char[] charsD6;

        static {
            // A full 94-cell row: trail bytes 0xA1 to 0xFE map to indexes 0 to 93.
            charsD6 = new char[94];

            // Worked example: code 0xD6D0 has trail 0xD0, and 0xD0 − 0xA1 = 47, which holds
            // U+4E2D.
            charsD6[0] = (char) 0x5e27;  // 帧
            charsD6[1] = (char) 0x75c7;  // 症
            charsD6[2] = (char) 0x90d1;  // 郑
            charsD6[3] = (char) 0x8bc1;  // 证
            charsD6[4] = (char) 0x829d;  // 芝
            charsD6[5] = (char) 0x679d;  // 枝
            charsD6[6] = (char) 0x652f;  // 支
            charsD6[7] = (char) 0x5431;  // 吱
            charsD6[8] = (char) 0x8718;  // 蜘
            charsD6[9] = (char) 0x77e5;  // 知
            charsD6[10] = (char) 0x80a2; // 肢
            charsD6[11] = (char) 0x8102; // 脂
            charsD6[12] = (char) 0x6c41; // 汁
            charsD6[13] = (char) 0x4e4b; // 之
            charsD6[14] = (char) 0x7ec7; // 织
            charsD6[15] = (char) 0x804c; // 职
            charsD6[16] = (char) 0x76f4; // 直
            charsD6[17] = (char) 0x690d; // 植
            charsD6[18] = (char) 0x6b96; // 殖
            charsD6[19] = (char) 0x6267; // 执
            charsD6[20] = (char) 0x503c; // 值
            charsD6[21] = (char) 0x4f84; // 侄
            charsD6[22] = (char) 0x5740; // 址
            charsD6[23] = (char) 0x6307; // 指
            charsD6[24] = (char) 0x6b62; // 止
            charsD6[25] = (char) 0x8dbe; // 趾
            charsD6[26] = (char) 0x53ea; // 只
            charsD6[27] = (char) 0x65e8; // 旨
            charsD6[28] = (char) 0x7eb8; // 纸
            charsD6[29] = (char) 0x5fd7; // 志
            charsD6[30] = (char) 0x631a; // 挚
            charsD6[31] = (char) 0x63b7; // 掷
            charsD6[32] = (char) 0x81f3; // 至
            charsD6[33] = (char) 0x81f4; // 致
            charsD6[34] = (char) 0x7f6e; // 置
            charsD6[35] = (char) 0x5e1c; // 帜
            charsD6[36] = (char) 0x5cd9; // 峙
            charsD6[37] = (char) 0x5236; // 制
            charsD6[38] = (char) 0x667a; // 智
            charsD6[39] = (char) 0x79e9; // 秩
            charsD6[40] = (char) 0x7a1a; // 稚
            charsD6[41] = (char) 0x8d28; // 质
            charsD6[42] = (char) 0x7099; // 炙
            charsD6[43] = (char) 0x75d4; // 痔
            charsD6[44] = (char) 0x6ede; // 滞
            charsD6[45] = (char) 0x6cbb; // 治
            charsD6[46] = (char) 0x7a92; // 窒
            charsD6[47] = (char) 0x4e2d; // 中
            charsD6[48] = (char) 0x76c5; // 盅
            charsD6[49] = (char) 0x5fe0; // 忠
            charsD6[50] = (char) 0x949f; // 钟
            charsD6[51] = (char) 0x8877; // 衷
            charsD6[52] = (char) 0x7ec8; // 终
            charsD6[53] = (char) 0x79cd; // 种
            charsD6[54] = (char) 0x80bf; // 肿
            charsD6[55] = (char) 0x91cd; // 重
            charsD6[56] = (char) 0x4ef2; // 仲
            charsD6[57] = (char) 0x4f17; // 众
            charsD6[58] = (char) 0x821f; // 舟
            charsD6[59] = (char) 0x5468; // 周
            charsD6[60] = (char) 0x5dde; // 州
            charsD6[61] = (char) 0x6d32; // 洲
            charsD6[62] = (char) 0x8bcc; // 诌
            charsD6[63] = (char) 0x7ca5; // 粥
            charsD6[64] = (char) 0x8f74; // 轴
            charsD6[65] = (char) 0x8098; // 肘
            charsD6[66] = (char) 0x5e1a; // 帚
            charsD6[67] = (char) 0x5492; // 咒
            charsD6[68] = (char) 0x76b1; // 皱
            charsD6[69] = (char) 0x5b99; // 宙
            charsD6[70] = (char) 0x663c; // 昼
            charsD6[71] = (char) 0x9aa4; // 骤
            charsD6[72] = (char) 0x73e0; // 珠
            charsD6[73] = (char) 0x682a; // 株
            charsD6[74] = (char) 0x86db; // 蛛
            charsD6[75] = (char) 0x6731; // 朱
            charsD6[76] = (char) 0x732a; // 猪
            charsD6[77] = (char) 0x8bf8; // 诸
            charsD6[78] = (char) 0x8bdb; // 诛
            charsD6[79] = (char) 0x9010; // 逐
            charsD6[80] = (char) 0x7af9; // 竹
            charsD6[81] = (char) 0x70db; // 烛
            charsD6[82] = (char) 0x716e; // 煮
            charsD6[83] = (char) 0x62c4; // 拄
            charsD6[84] = (char) 0x77a9; // 瞩
            charsD6[85] = (char) 0x5631; // 嘱
            charsD6[86] = (char) 0x4e3b; // 主
            charsD6[87] = (char) 0x8457; // 著
            charsD6[88] = (char) 0x67f1; // 柱
            charsD6[89] = (char) 0x52a9; // 助
            charsD6[90] = (char) 0x86c0; // 蛀
            charsD6[91] = (char) 0x8d2e; // 贮
            charsD6[92] = (char) 0x94f8; // 铸
            charsD6[93] = (char) 0x7b51; // 筑

            // The same zero-to-U+FFFD pass as the other rows. It must stay last in the initializer
            // so it sees every assignment.
            for (int i = 0; i < charsD6.length; i++) {
                if (charsD6[i] == 0) {
                    charsD6[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holds the row for lead byte 0xD5. It is loaded on its own, so touching another row's holder
     * does not build this array.
     */
    private static final class MapForD5 {
        static final char[] charsD5;

        static {
            // 94 cells. Trail 0xFE is index 93, which holds U+653F.
            charsD5 = new char[94];


            // Worked example: code 0xD5E2 has trail 0xE2, and 0xE2 − 0xA1 = 65, which holds
            // U+8FD9.
            charsD5[0] = (char) 0x94e1; // 铡
            charsD5[1] = (char) 0x95f8; // 闸
            charsD5[2] = (char) 0x7728; // 眨
            charsD5[3] = (char) 0x6805; // 栅
            charsD5[4] = (char) 0x69a8; // 榨
            charsD5[5] = (char) 0x548b; // 咋
            charsD5[6] = (char) 0x4e4d; // 乍
            charsD5[7] = (char) 0x70b8; // 炸
            charsD5[8] = (char) 0x8bc8; // 诈
            charsD5[9] = (char) 0x6458; // 摘
            charsD5[10] = (char) 0x658b; // 斋
            charsD5[11] = (char) 0x5b85; // 宅
            charsD5[12] = (char) 0x7a84; // 窄
            charsD5[13] = (char) 0x503a; // 债
            charsD5[14] = (char) 0x5be8; // 寨
            charsD5[15] = (char) 0x77bb; // 瞻
            charsD5[16] = (char) 0x6be1; // 毡
            charsD5[17] = (char) 0x8a79; // 詹
            charsD5[18] = (char) 0x7c98; // 粘
            charsD5[19] = (char) 0x6cbe; // 沾
            charsD5[20] = (char) 0x76cf; // 盏
            charsD5[21] = (char) 0x65a9; // 斩
            charsD5[22] = (char) 0x8f97; // 辗
            charsD5[23] = (char) 0x5d2d; // 崭
            charsD5[24] = (char) 0x5c55; // 展
            charsD5[25] = (char) 0x8638; // 蘸
            charsD5[26] = (char) 0x6808; // 栈
            charsD5[27] = (char) 0x5360; // 占
            charsD5[28] = (char) 0x6218; // 战
            charsD5[29] = (char) 0x7ad9; // 站
            charsD5[30] = (char) 0x6e5b; // 湛
            charsD5[31] = (char) 0x7efd; // 绽
            charsD5[32] = (char) 0x6a1f; // 樟
            charsD5[33] = (char) 0x7ae0; // 章
            charsD5[34] = (char) 0x5f70; // 彰
            charsD5[35] = (char) 0x6f33; // 漳
            charsD5[36] = (char) 0x5f20; // 张
            charsD5[37] = (char) 0x638c; // 掌
            charsD5[38] = (char) 0x6da8; // 涨
            charsD5[39] = (char) 0x6756; // 杖
            charsD5[40] = (char) 0x4e08; // 丈
            charsD5[41] = (char) 0x5e10; // 帐
            charsD5[42] = (char) 0x8d26; // 账
            charsD5[43] = (char) 0x4ed7; // 仗
            charsD5[44] = (char) 0x80c0; // 胀
            charsD5[45] = (char) 0x7634; // 瘴
            charsD5[46] = (char) 0x969c; // 障
            charsD5[47] = (char) 0x62db; // 招
            charsD5[48] = (char) 0x662d; // 昭
            charsD5[49] = (char) 0x627e; // 找
            charsD5[50] = (char) 0x6cbc; // 沼
            charsD5[51] = (char) 0x8d75; // 赵
            charsD5[52] = (char) 0x7167; // 照
            charsD5[53] = (char) 0x7f69; // 罩
            charsD5[54] = (char) 0x5146; // 兆
            charsD5[55] = (char) 0x8087; // 肇
            charsD5[56] = (char) 0x53ec; // 召
            charsD5[57] = (char) 0x906e; // 遮
            charsD5[58] = (char) 0x6298; // 折
            charsD5[59] = (char) 0x54f2; // 哲
            charsD5[60] = (char) 0x86f0; // 蛰
            charsD5[61] = (char) 0x8f99; // 辙
            charsD5[62] = (char) 0x8005; // 者
            charsD5[63] = (char) 0x9517; // 锗
            charsD5[64] = (char) 0x8517; // 蔗
            charsD5[65] = (char) 0x8fd9; // 这
            charsD5[66] = (char) 0x6d59; // 浙
            charsD5[67] = (char) 0x73cd; // 珍
            charsD5[68] = (char) 0x659f; // 斟
            charsD5[69] = (char) 0x771f; // 真
            charsD5[70] = (char) 0x7504; // 甄
            charsD5[71] = (char) 0x7827; // 砧
            charsD5[72] = (char) 0x81fb;  // 臻
            charsD5[73] = (char) 0x8d1e; // 贞
            charsD5[74] = (char) 0x9488; // 针
            charsD5[75] = (char) 0x4fa6; // 侦
            charsD5[76] = (char) 0x6795; // 枕
            charsD5[77] = (char) 0x75b9; // 疹
            charsD5[78] = (char) 0x8bca; // 诊
            charsD5[79] = (char) 0x9707; // 震
            charsD5[80] = (char) 0x632f; // 振
            charsD5[81] = (char) 0x9547; // 镇
            charsD5[82] = (char) 0x9635; // 阵
            charsD5[83] = (char) 0x84b8; // 蒸
            charsD5[84] = (char) 0x6323; // 挣
            charsD5[85] = (char) 0x7741; // 睁
            charsD5[86] = (char) 0x5f81; // 征
            charsD5[87] = (char) 0x72f0; // 狰
            charsD5[88] = (char) 0x4e89; // 争
            charsD5[89] = (char) 0x6014; // 怔
            charsD5[90] = (char) 0x6574; // 整
            charsD5[91] = (char) 0x62ef; // 拯
            charsD5[92] = (char) 0x6b63; // 正
            charsD5[93] = (char) 0x653f; // 政

            // Turns any zero slot left after the assignments into U+FFFD. Keep it after them.
            for (int i = 0; i < charsD5.length; i++) {
                if (charsD5[i] == 0) {
                    charsD5[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holds the row for lead byte 0xD4, built on first use of this class only.
     */
    private static final class MapForD4 {

        static final char[] charsD4;

        static {
            charsD4 = new char[94];

            // Worked example: code 0xD4DA has trail 0xDA, and 0xDA − 0xA1 = 57, which holds
            // U+5728.
            charsD4[0] = (char) 0x6d74; // 浴
            charsD4[1] = (char) 0x5bd3; // 寓
            charsD4[2] = (char) 0x88d5; // 裕
            charsD4[3] = (char) 0x9884; // 预
            charsD4[4] = (char) 0x8c6b; // 豫
            charsD4[5] = (char) 0x9a6d; // 驭
            charsD4[6] = (char) 0x9e33; // 鸳
            charsD4[7] = (char) 0x6e0a; // 渊
            charsD4[8] = (char) 0x51a4;  // 冤
            charsD4[9] = (char) 0x5143; // 元
            charsD4[10] = (char) 0x57a3; // 垣
            charsD4[11] = (char) 0x8881; // 袁
            charsD4[12] = (char) 0x539f; // 原
            charsD4[13] = (char) 0x63f4; // 援
            charsD4[14] = (char) 0x8f95; // 辕
            charsD4[15] = (char) 0x56ed; // 园
            charsD4[16] = (char) 0x5458; // 员
            charsD4[17] = (char) 0x5706; // 圆
            charsD4[18] = (char) 0x733f; // 猿
            charsD4[19] = (char) 0x6e90; // 源
            charsD4[20] = (char) 0x7f18; // 缘
            charsD4[21] = (char) 0x8fdc; // 远
            charsD4[22] = (char) 0x82d1; // 苑
            charsD4[23] = (char) 0x613f; // 愿
            charsD4[24] = (char) 0x6028; // 怨
            charsD4[25] = (char) 0x9662; // 院
            charsD4[26] = (char) 0x66f0; // 曰
            charsD4[27] = (char) 0x7ea6; // 约
            charsD4[28] = (char) 0x8d8a; // 越
            charsD4[29] = (char) 0x8dc3; // 跃
            charsD4[30] = (char) 0x94a5; // 钥
            charsD4[31] = (char) 0x5cb3; // 岳
            // Hex digits are case-insensitive in Java, so 0x7cA4 and 0x7ca4 are the same value.
            // The mixed case here and in other rows does not change the mapping.
            charsD4[32] = (char) 0x7cA4; // 粤
            charsD4[33] = (char) 0x6708; // 月
            charsD4[34] = (char) 0x60a6; // 悦
            charsD4[35] = (char) 0x9605; // 阅
            charsD4[36] = (char) 0x8018; // 耘
            charsD4[37] = (char) 0x4e91; // 云
            charsD4[38] = (char) 0x90e7; // 郧
            charsD4[39] = (char) 0x5300; // 匀
            charsD4[40] = (char) 0x9668; // 陨
            charsD4[41] = (char) 0x5141; // 允
            charsD4[42] = (char) 0x8fd0; // 运
            charsD4[43] = (char) 0x8574; // 蕴
            charsD4[44] = (char) 0x915d; // 酝
            charsD4[45] = (char) 0x6655; // 晕
            charsD4[46] = (char) 0x97f5; // 韵
            charsD4[47] = (char) 0x5b55; // 孕
            charsD4[48] = (char) 0x531d; // 匝
            charsD4[49] = (char) 0x7838; // 砸
            charsD4[50] = (char) 0x6742; // 杂
            charsD4[51] = (char) 0x683d; // 栽
            charsD4[52] = (char) 0x54c9; // 哉
            charsD4[53] = (char) 0x707e; // 灾
            charsD4[54] = (char) 0x5bb0; // 宰
            charsD4[55] = (char) 0x8f7d; // 载
            charsD4[56] = (char) 0x518d; // 再
            charsD4[57] = (char) 0x5728; // 在
            charsD4[58] = (char) 0x54b1; // 咱
            charsD4[59] = (char) 0x6512; // 攒
            charsD4[60] = (char) 0x6682; // 暂
            charsD4[61] = (char) 0x8d5e; // 赞
            charsD4[62] = (char) 0x8d43; // 赃
            charsD4[63] = (char) 0x810f; // 脏
            charsD4[64] = (char) 0x846c; // 葬
            charsD4[65] = (char) 0x906d; // 遭
            charsD4[66] = (char) 0x7cDF; // 糟
            charsD4[67] = (char) 0x51ff; // 凿
            charsD4[68] = (char) 0x85fb; // 藻
            charsD4[69] = (char) 0x67a3; // 枣
            charsD4[70] = (char) 0x65e9; // 早
            charsD4[71] = (char) 0x6fa1; // 澡
            charsD4[72] = (char) 0x86a4; // 蚤
            charsD4[73] = (char) 0x8e81; // 躁
            charsD4[74] = (char) 0x566a; // 噪
            charsD4[75] = (char) 0x9020; // 造
            charsD4[76] = (char) 0x7682; // 皂
            charsD4[77] = (char) 0x7076; // 灶
            charsD4[78] = (char) 0x71e5; // 燥
            charsD4[79] = (char) 0x8d23; // 责
            charsD4[80] = (char) 0x62e9; // 择
            charsD4[81] = (char) 0x5219; // 则
            charsD4[82] = (char) 0x6cfd; // 泽
            charsD4[83] = (char) 0x8d3c; // 贼
            charsD4[84] = (char) 0x600e; // 怎
            charsD4[85] = (char) 0x589e; // 增
            charsD4[86] = (char) 0x618e; // 憎
            charsD4[87] = (char) 0x66fe; // 曾
            charsD4[88] = (char) 0x8d60; // 赠
            charsD4[89] = (char) 0x624e; // 扎
            charsD4[90] = (char) 0x55b3; // 喳
            charsD4[91] = (char) 0x6e23; // 渣
            charsD4[92] = (char) 0x672d; // 札
            charsD4[93] = (char) 0x8f67; // 轧

            // Runs after the assignments, so any slot still at U+0000 reads as U+FFFD.
            for (int i = 0; i < charsD4.length; i++) {
                if (charsD4[i] == 0) {
                    charsD4[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holds the row for lead byte 0xD3, built lazily and once, like the other rows.
     */
    private static final class MapForD3 {

        static final char[] charsD3;

        static {
            charsD3 = new char[94];

            // Worked example: code 0xD3D0 has trail 0xD0, and 0xD0 − 0xA1 = 47, which holds
            // U+6709.
            charsD3[0] = (char) 0x5370; // 印
            charsD3[1] = (char) 0x82f1; // 英
            charsD3[2] = (char) 0x6a31; // 樱
            charsD3[3] = (char) 0x5a74; // 婴
            charsD3[4] = (char) 0x9e70; // 鹰
            charsD3[5] = (char) 0x5e94; // 应
            charsD3[6] = (char) 0x7f28; // 缨
            charsD3[7] = (char) 0x83b9; // 莹
            charsD3[8] = (char) 0x8424; // 萤
            charsD3[9] = (char) 0x8425; // 营
            charsD3[10] = (char) 0x8367; // 荧
            charsD3[11] = (char) 0x8747; // 蝇
            charsD3[12] = (char) 0x8fce; // 迎
            charsD3[13] = (char) 0x8d62; // 赢
            charsD3[14] = (char) 0x76c8; // 盈
            charsD3[15] = (char) 0x5f71; // 影
            charsD3[16] = (char) 0x9896; // 颖
            charsD3[17] = (char) 0x786c; // 硬
            charsD3[18] = (char) 0x6620; // 映
            charsD3[19] = (char) 0x54df; // 哟
            charsD3[20] = (char) 0x62e5; // 拥
            charsD3[21] = (char) 0x4f63; // 佣
            charsD3[22] = (char) 0x81C3; // 臃
            charsD3[23] = (char) 0x75c8; // 痈
            charsD3[24] = (char) 0x5eb8; // 庸
            charsD3[25] = (char) 0x96cd; // 雍
            charsD3[26] = (char) 0x8e0a; // 踊
            charsD3[27] = (char) 0x86f9; // 蛹
            charsD3[28] = (char) 0x548f; // 咏
            charsD3[29] = (char) 0x6cf3; // 泳
            charsD3[30] = (char) 0x6d8c; // 涌
            charsD3[31] = (char) 0x6c38; // 永
            charsD3[32] = (char) 0x607f; // 恿
            charsD3[33] = (char) 0x52c7; // 勇
            charsD3[34] = (char) 0x7528; // 用
            charsD3[35] = (char) 0x5e7d; // 幽
            charsD3[36] = (char) 0x4f18; // 优
            charsD3[37] = (char) 0x60a0; // 悠
            charsD3[38] = (char) 0x5fe7; // 忧
            charsD3[39] = (char) 0x5c24; // 尤
            charsD3[40] = (char) 0x7531; // 由
            charsD3[41] = (char) 0x90ae; // 邮
            charsD3[42] = (char) 0x94c0; // 铀
            charsD3[43] = (char) 0x72b9; // 犹
            charsD3[44] = (char) 0x6cb9; // 油
            charsD3[45] = (char) 0x6e38; // 游
            charsD3[46] = (char) 0x9149; // 酉
            charsD3[47] = (char) 0x6709; // 有
            charsD3[48] = (char) 0x53cb; // 友
            charsD3[49] = (char) 0x53f3; // 右
            charsD3[50] = (char) 0x4f51; // 佑
            charsD3[51] = (char) 0x91c9; // 釉
            charsD3[52] = (char) 0x8bf1; // 诱
            charsD3[53] = (char) 0x53c8; // 又
            charsD3[54] = (char) 0x5e7c; // 幼
            charsD3[55] = (char) 0x8fc2; // 迂
            charsD3[56] = (char) 0x6de4; // 淤
            charsD3[57] = (char) 0x4e8e; // 于
            charsD3[58] = (char) 0x76c2; // 盂
            charsD3[59] = (char) 0x6986; // 榆
            charsD3[60] = (char) 0x865e; // 虞
            charsD3[61] = (char) 0x611A; // 愚
            charsD3[62] = (char) 0x8206; // 舆
            charsD3[63] = (char) 0x4f59; // 余
            charsD3[64] = (char) 0x4fde; // 俞
            charsD3[65] = (char) 0x903E; // 逾
            charsD3[66] = (char) 0x9c7c; // 鱼
            charsD3[67] = (char) 0x6109; // 愉
            charsD3[68] = (char) 0x6e1d; // 渝
            charsD3[69] = (char) 0x6e14; // 渔
            charsD3[70] = (char) 0x9685; // 隅
            charsD3[71] = (char) 0x4e88; // 予
            charsD3[72] = (char) 0x5a31; // 娱
            charsD3[73] = (char) 0x96e8; // 雨
            charsD3[74] = (char) 0x4e0e; // 与
            charsD3[75] = (char) 0x5c7f; // 屿
            charsD3[76] = (char) 0x79b9; // 禹
            charsD3[77] = (char) 0x5b87; // 宇
            charsD3[78] = (char) 0x8bed; // 语
            charsD3[79] = (char) 0x7fbd; // 羽
            charsD3[80] = (char) 0x7389; // 玉
            charsD3[81] = (char) 0x57df; // 域
            charsD3[82] = (char) 0x828b; // 芋
            charsD3[83] = (char) 0x90C1; // 郁
            charsD3[84] = (char) 0x5401; // 吁
            charsD3[85] = (char) 0x9047; // 遇
            charsD3[86] = (char) 0x55BB; // 喻
            charsD3[87] = (char) 0x5cea; // 峪
            charsD3[88] = (char) 0x5fa1; // 御
            charsD3[89] = (char) 0x6108; // 愈
            charsD3[90] = (char) 0x6b32; // 欲
            charsD3[91] = (char) 0x72f1; // 狱
            charsD3[92] = (char) 0x80b2; // 育
            charsD3[93] = (char) 0x8a89; // 誉

            // The same zero-to-U+FFFD pass. It must follow every assignment in this block.
            for (int i = 0; i < charsD3.length; i++) {
                if (charsD3[i] == 0) {
                    charsD3[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holds the row for lead byte 0xD2, the lowest lead byte with its own holder class here.
     */
    private static final class MapForD2 {

        static final char[] charsD2;

        static {
            charsD2 = new char[94];

            // Worked example: code 0xD2BB has trail 0xBB, and 0xBB − 0xA1 = 26, which holds
            // U+4E00.
            charsD2[0] = (char) 0x6447; // 摇
            charsD2[1] = (char) 0x5c27; // 尧
            charsD2[2] = (char) 0x9065; // 遥
            charsD2[3] = (char) 0x7A91; // 窑
            charsD2[4] = (char) 0x8c23; // 谣
            charsD2[5] = (char) 0x59da; // 姚
            charsD2[6] = (char) 0x54ac; // 咬
            charsD2[7] = (char) 0x8200; // 舀
            charsD2[8] = (char) 0x836f; // 药
            charsD2[9] = (char) 0x8981; // 要
            charsD2[10] = (char) 0x8000; // 耀
            charsD2[11] = (char) 0x6930; // 椰
            charsD2[12] = (char) 0x564e; // 噎
            charsD2[13] = (char) 0x8036; // 耶
            charsD2[14] = (char) 0x7237; // 爷
            charsD2[15] = (char) 0x91ce; // 野
            charsD2[16] = (char) 0x51b6; // 冶
            charsD2[17] = (char) 0x4e5f; // 也
            charsD2[18] = (char) 0x9875;  // 页
            charsD2[19] = (char) 0x6396; // 掖
            charsD2[20] = (char) 0x4e1a; // 业
            charsD2[21] = (char) 0x53f6; // 叶
            charsD2[22] = (char) 0x66F3; // 曳
            charsD2[23] = (char) 0x814B; // 腋
            charsD2[24] = (char) 0x591C; // 夜
            charsD2[25] = (char) 0x6db2; // 液
            charsD2[26] = (char) 0x4e00; // 一
            charsD2[27] = (char) 0x58f9; // 壹
            charsD2[28] = (char) 0x533b; // 医
            charsD2[29] = (char) 0x63d6; // 揖
            charsD2[30] = (char) 0x94f1; // 铱
            charsD2[31] = (char) 0x4f9d; // 依
            charsD2[32] = (char) 0x4f0A; // 伊
            charsD2[33] = (char) 0x8863; // 衣
            charsD2[34] = (char) 0x9890; // 颐
            charsD2[35] = (char) 0x5937; // 夷
            charsD2[36] = (char) 0x9057; // 遗
            charsD2[37] = (char) 0x79fb; // 移
            charsD2[38] = (char) 0x4eea; // 仪
            charsD2[39] = (char) 0x80f0; // 胰
            charsD2[40] = (char) 0x7591; // 疑
            charsD2[41] = (char) 0x6c82; // 沂
            charsD2[42] = (char) 0x5b9C; // 宜
            charsD2[43] = (char) 0x59e8; // 姨
            charsD2[44] = (char) 0x5F5D; // 彝
            charsD2[45] = (char) 0x6905; // 椅
            charsD2[46] = (char) 0x8681; // 蚁
            charsD2[47] = (char) 0x501a; // 倚
            charsD2[48] = (char) 0x5df2; // 已
            charsD2[49] = (char) 0x4e59; // 乙
            charsD2[50] = (char) 0x77E3; // 矣
            charsD2[51] = (char) 0x4ee5; // 以
            charsD2[52] = (char) 0x827a; // 艺
            charsD2[53] = (char) 0x6291; // 抑
            charsD2[54] = (char) 0x6613; // 易
            charsD2[55] = (char) 0x9091; // 邑
            charsD2[56] = (char) 0x5c79; // 屹
            charsD2[57] = (char) 0x4ebf; // 亿
            charsD2[58] = (char) 0x5f79; // 役
            charsD2[59] = (char) 0x81c6; // 臆
            charsD2[60] = (char) 0x9038; // 逸
            charsD2[61] = (char) 0x8084; // 肄
            charsD2[62] = (char) 0x75ab; // 疫
            charsD2[63] = (char) 0x4ea6; // 亦
            charsD2[64] = (char) 0x88d4; // 裔
            charsD2[65] = (char) 0x610f; // 意
            charsD2[66] = (char) 0x6BC5; // 毅
            charsD2[67] = (char) 0x5fc6; // 忆
            charsD2[68] = (char) 0x4e49; // 义
            charsD2[69] = (char) 0x76ca; // 益
            charsD2[70] = (char) 0x6ea2; // 溢
            charsD2[71] = (char) 0x8BE3; // 诣
            charsD2[72] = (char) 0x8BAE; // 议
            charsD2[73] = (char) 0x8C0A; // 谊
            charsD2[74] = (char) 0x8BD1; // 译
            charsD2[75] = (char) 0x5F02; // 异
            charsD2[76] = (char) 0x7FFC; // 翼
            charsD2[77] = (char) 0x7FCC; // 翌
            charsD2[78] = (char) 0x7ECE; // 绎
            charsD2[79] = (char) 0x8335; // 茵
            charsD2[80] = (char) 0x836B; // 荫
            charsD2[81] = (char) 0x56e0; // 因
            charsD2[82] = (char) 0x6bb7; // 殷
            charsD2[83] = (char) 0x97f3; // 音
            charsD2[84] = (char) 0x9634; // 阴
            charsD2[85] = (char) 0x59fb; // 姻
            charsD2[86] = (char) 0x541f; // 吟
            charsD2[87] = (char) 0x94f6; // 银
            charsD2[88] = (char) 0x6deb; // 淫
            charsD2[89] = (char) 0x5BC5; // 寅
            charsD2[90] = (char) 0x996e; // 饮
            charsD2[91] = (char) 0x5C39; // 尹
            charsD2[92] = (char) 0x5f15; // 引
            charsD2[93] = (char) 0x9690; // 隐

            // Turns any leftover U+0000 slot into U+FFFD. Keep it after all assignments.
            for (int i = 0; i < charsD2.length; i++) {
                if (charsD2[i] == 0) {
                    charsD2[i] = '\ufffd';
                }
            }
        }
    }
}
