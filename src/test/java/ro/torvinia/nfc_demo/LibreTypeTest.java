/*
 * Checks LibreType.getTypeOnPos5: 0xC4 at index 5 of an eight-byte array maps to LIBRE_20K, while
 * null, a seven-byte array, or another byte there gives UNKNOWN.
 */
package ro.torvinia.nfc_demo;

import static org.junit.Assert.*;

import org.junit.Test;

public class LibreTypeTest
{
	@Test
	public void typeByteAtPositionFive()
	{
		LibreType type = LibreType.getTypeOnPos5(new byte[]{0, 0, 0, 0, 0, (byte) 0xC4, 0, 0});
		assertEquals(LibreType.LIBRE_20K, type);
		assertEquals("Libre Pro", type.getName());
		assertEquals("11", type.getVersion());
		assertEquals(LibreType.UNKNOWN, LibreType.getTypeOnPos5(null));
		assertEquals(LibreType.UNKNOWN, LibreType.getTypeOnPos5(new byte[]{0, 0, 0, 0, 0, (byte) 0xC4, 0}));
		assertEquals(LibreType.UNKNOWN, LibreType.getTypeOnPos5(new byte[]{0, 0, 0, 0, 0, 0x11, 0, 0}));
	}
}
