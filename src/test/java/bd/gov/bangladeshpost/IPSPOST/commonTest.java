/*
 * Tests the helpers of common directly, without an activity. check_identifier_IPS returns the
 * identifier upper-cased when it is accepted and FALSE otherwise; an 11-character identifier with
 * no country part is accepted. Encrypt is checked against fixed outputs: one input mixes letters,
 * digits and spaces, the other holds all ten digits.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class commonTest {

	private final common common_activity = new common();

	@Test
	public void checksIpsIdentifiers() {
		assertEquals("EE123456785BD", common_activity.check_identifier_IPS("ee123456785bd"));
		assertEquals("RR123456785", common_activity.check_identifier_IPS("rR123456785"));
		assertEquals("FALSE", common_activity.check_identifier_IPS("AA123456785US"));
		assertEquals("FALSE", common_activity.check_identifier_IPS("E1123456785US"));
		assertEquals("FALSE", common_activity.check_identifier_IPS("EE12345X785US"));
		assertEquals("FALSE", common_activity.check_identifier_IPS("EE1234567851S"));
		assertEquals("FALSE", common_activity.check_identifier_IPS("EE12345"));
		assertEquals("FALSE", common_activity.check_identifier_IPS("EE123456785B"));
	}

	@Test
	public void encryptsLettersAndDigitsKeepingSpaces() {
		assertEquals("FIYW PLYYWK aass", common_activity.Encrypt("POST OFFICE 2277"));
		assertEquals(":<az;*#s=+", common_activity.Encrypt("0123456789"));
	}
}
