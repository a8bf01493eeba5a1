/*
 * Tests the outbound booking screen. filled types a full form, and each test checks either the
 * exact SMS sent after the password popup or the error left on a field.
 */
package bd.gov.bangladeshpost.IPSPOST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BookingTest extends Screens {

	/**
	 * The sender and beneficiary fields are fixed; only the identifier, weight and country vary
	 * between tests.
	 */
	private static Booking filled(String identifier, String weight, String country) {
		Booking screen = start(Booking.class);
		type(screen, R.id.txt_identifier, identifier);
		type(screen, R.id.txt_weight, weight);
		type(screen, R.id.txt_country, country);
		type(screen, R.id.txt_ben_name, "john smith");
		type(screen, R.id.txt_ben_add, "1 high st london");
		type(screen, R.id.txt_sen_name, "rahim");
		type(screen, R.id.txt_sen_mob, "01712345678");
		return screen;
	}

	@Test
	public void booksAnOutboundItem() {
		Booking screen = filled("RR123456785", "1.5", "gb");
		click(screen, R.id.radio_ordinary);
		click(screen, R.id.radio_surface);
		// The expected SMS shows the weight padded to three decimals (1.5 becomes 1.500) and the
		// country and names upper-cased. OR and C stand for the ordinary and surface radio
		// choices.
		assertEquals("IPS>EMA>pass555>RR123456785>1.500>GB>OR>C>JOHN SMITH>1 HIGH ST LONDON>RAHIM>N>01712345678",
				send(screen, R.id.btnSendSMS_Booking));
		assertEquals("", text(screen, R.id.txt_ben_name));
		click(screen, R.id.btn_Booking_back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emsItemHasNoClassOrWay() {
		Booking screen = filled("EE123456785", "2", "US");
		// An EE identifier sends 0 in both the class and the way positions, and weight 2 becomes
		// 2.000.
		assertEquals("IPS>EMA>pass555>EE123456785>2.000>US>0>0>JOHN SMITH>1 HIGH ST LONDON>RAHIM>N>01712345678",
				send(screen, R.id.btnSendSMS_Booking));
	}

	@Test
	public void refusesNoWeightZeroWeightAndBangladesh() {
		// A lone dot counts as no weight given.
		Booking screen = filled("RR123456785", ".", "US");
		click(screen, R.id.btnSendSMS_Booking);
		assertEquals("Weight not given!", error(screen, R.id.txt_weight));

		screen = filled("RR123456785", "0", "US");
		click(screen, R.id.btnSendSMS_Booking);
		assertEquals("Weight cannot be zero.", error(screen, R.id.txt_weight));

		screen = filled("RR123456785", "3", "bd");
		click(screen, R.id.btnSendSMS_Booking);
		assertEquals("Destination country must not be BD", error(screen, R.id.txt_country));
	}

	@Test
	public void clearEmptiesTheForm() {
		Booking screen = filled("RR123456785", "3", "US");
		click(screen, R.id.btn_Booking_Clear);
		assertEquals("", text(screen, R.id.txt_identifier) + text(screen, R.id.txt_sen_mob));
	}

	@Test
	public void scanKeepsElevenCharacters() {
		Booking screen = start(Booking.class);
		// The scanned code has 13 characters, and only the first 11 reach the identifier field.
		scan(screen, R.id.btn_booking_scan, "RR123456785BD");
		assertEquals("RR123456785", text(screen, R.id.txt_identifier));
	}
}
