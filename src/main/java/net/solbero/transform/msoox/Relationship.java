package net.solbero.transform.msoox;

public class Relationship implements Comparable
{
	public final String id;
	public final String type;
	public final String target;
	public final boolean external;
	private int ordinal;
	
	public Relationship(String id, String type, String target, boolean external)
	{
		// Types in the purl.oclc.org namespace are mapped to the 2006 namespace, so both forms
		// compare equal afterwards.
		if (type.startsWith("http://purl.oclc.org/ooxml/officeDocument"))
		{
			// rewrite the purl.oclc.org namespace prefix to the schemas.openxmlformats.org 2006 one
			int nsStoreLen = "http://purl.oclc.org/ooxml/officeDocument".length();
			String newType = new String("http://schemas.openxmlformats.org/officeDocument/2006" + type.substring(nsStoreLen));
			type = newType;
		}
		this.id = id;
		this.type = type;
		this.target = target;
		this.external = external;
		// Ordinal concatenates every digit in the id, e.g. "rId12" gives 12 and "a1b2" gives 12,
		// capped at Integer.MAX_VALUE.
		char[] ch = id.toCharArray();
		for (int index = 0; index < ch.length; ++index)
		{
			if (ch[index] >= '0' && ch[index] <= '9')
			{
				ordinal = (int) Math.min((long) ordinal * 10 + (ch[index] - '0'), Integer.MAX_VALUE);
			}
		}
	}

	@Override
	public int compareTo(Object other)
	{
		// Ordering by ordinal value, so rIds sort numerically rather than as text.
		return Integer.compare(ordinal, ((Relationship) other).ordinal);
	}
}
