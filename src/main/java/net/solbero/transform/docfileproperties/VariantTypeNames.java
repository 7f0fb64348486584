/*
 * Gives the VT_ name for a variant type code. The codes handled are the base types, the 0x40 to
 * 0x48 range and the flag values; any other code becomes "#" followed by its decimal number.
 */
package net.solbero.transform.docfileproperties;

public class VariantTypeNames implements net.solbero.core.StringMapper {
	public static final net.solbero.core.StringMapper INSTANCE = new VariantTypeNames();

	private VariantTypeNames(){}

	@Override
	public final String map(long key) {
		// The cast keeps only the low 32 bits, so 0x100000003L matches case 3 and gives "VT_I4".
		// Combined codes such as 0x1003 match no case and give "#4099".
		switch ((int)key) {
			case 0x0000: return "VT_EMPTY";
			case 0x0001: return "VT_NULL";
			case 0x0002: return "VT_I2";
			case 0x0003: return "VT_I4";
			case 0x0004: return "VT_R4";
			case 0x0005: return "VT_R8";
			case 0x0006: return "VT_CY";
			case 0x0007: return "VT_DATE";
			case 0x0008: return "VT_BSTR";
			case 0x0009: return "VT_DISPATCH";
			case 0x000a: return "VT_ERROR";
			case 0x000b: return "VT_BOOL";
			case 0x000c: return "VT_VARIANT";
			case 0x000d: return "VT_UNKNOWN";
			case 0x000e: return "VT_DECIMAL";
			case 0x0010: return "VT_I1";
			case 0x0011: return "VT_UI1";
			case 0x0012: return "VT_UI2";
			case 0x0013: return "VT_UI4";
			case 0x0014: return "VT_I8";
			case 0x0015: return "VT_UI8";
			case 0x0016: return "VT_INT";
			case 0x0017: return "VT_UINT";
			case 0x0018: return "VT_VOID";
			case 0x0019: return "VT_HRESULT";
			case 0x001a: return "VT_PTR";
			case 0x001b: return "VT_SAFEARRAY";
			case 0x001c: return "VT_CARRAY";
			case 0x001d: return "VT_USERDEFINED";
			case 0x001e: return "VT_LPSTR";
			case 0x001f: return "VT_LPWSTR";
			case 0x0040: return "VT_FILETIME";
			case 0x0041: return "VT_BLOB";
			case 0x0042: return "VT_STREAM";
			case 0x0043: return "VT_STORAGE";
			case 0x0044: return "VT_STREAMED_OBJECT";
			case 0x0045: return "VT_STORED_OBJECT";
			case 0x0046: return "VT_BLOB_OBJECT";
			case 0x0047: return "VT_CF";
			case 0x0048: return "VT_CLSID";
			case 0x1000: return "VT_VECTOR";
			case 0x2000: return "VT_ARRAY";
			case 0x4000: return "VT_BYREF";
			case 0x8000: return "VT_RESERVED";
			case 0xffff: return "VT_ILLEGAL";
			// The default prints the full long key, not the truncated int that was used for the
			// match.
			default: return new StringBuilder(10).append('#').append(key).toString();
		}
	}
}
