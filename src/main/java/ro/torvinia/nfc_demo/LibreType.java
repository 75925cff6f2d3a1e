/*
 * Maps the type byte at index 5 of an 8-byte tag ID to a sensor type with a display name and
 * version, falling back to UNKNOWN for null, wrong-length or unmatched IDs.
 */
package ro.torvinia.nfc_demo;

public enum LibreType
{
	UNKNOWN(0, "Unknown", "?"),
	LIBRE_10V(0xA0, "Libre", "0"),
	LIBRE_10K(0xC0, "Libre", "00"),
	LIBRE_20V(0xA4, "Libre Pro", "1"),
	LIBRE_20K(0xC4, "Libre Pro", "11");
	
	private final byte byteValue;
	private final String name;
	private final String version;
	
	LibreType(int byteValue, String name, String version)
	{
		// Constants above 0x7F narrow to negative bytes, e.g. 0xA0 becomes -96, matching the
		// signed byte read from uid.
		this.byteValue = (byte) byteValue;
		this.name = name;
		this.version = version;
	}
	
	// Use "uid" variable as byte array of 8 bytes; the type byte is read at position 5.
	public static LibreType getTypeOnPos5(byte[] uid)
	{
		if (uid == null)
		{
			return UNKNOWN;
		}
		
		if (uid.length != 8)
		{
			return UNKNOWN;
		}
		
		for (LibreType libreType: LibreType.values())
		{
			if (libreType.getByteValue() == uid[5])
			{
				return libreType;
			}
		}
		
		return UNKNOWN;
	}
	
	public byte getByteValue()
	{
		return byteValue;
	}
	
	public String getVersion()
	{
		return version;
	}

	public String getName()
	{
		return name;
	}
}
