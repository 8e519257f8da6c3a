package penaltycup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.SaveStore;

// jobs 15-16: buddies (add, refused, challenge, remove) and messages (received, read, answered, deleted)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlineSocialTest {

	@BeforeClass
	public static void start() throws Exception {
		Online.start();
		// Profiles are kit, team, shooting and keeping progress.
		Online.server.register("ann", "pw", new String[] {"1", "2", "30", "30"});
		Online.server.register("bob", "pw", new String[] {"0", "5", "30", "30"});
		Online.enter();
		Online.logIn(false, "ann", "pw");
		Online.waitPage(9);
		Harness.press(Harness.FIRE);
		Online.waitPage(2);
	}

	@Test
	public void a_messageArrivesIsReadAnsweredAndDeleted() throws Exception {
		Online.server.message("bob", "ann", "Hello ann");
		// (1 << 16) + 1 means one unread message out of one.
		Harness.waitFor("the message", () -> SaveStore.getMessageStats() == (1 << 16) + 1);
		// Keys are pressed only once the splash timer has run out.
		Harness.waitFor("the splash's end", () -> (Integer) Online.field(Online.screen(), "splashTimer") <= 0);
		Harness.press(Harness.UP);
		Harness.press(Harness.FIRE);
		Online.waitPage(10);
		Harness.press(Harness.FIRE);
		Online.waitPage(11);
		// Opening the message marks it read: none unread, one in all.
		assertEquals(1, SaveStore.getMessageStats());
		// The text comes first, then the sender on its own line.
		assertEquals("Hello ann\nbob", Online.screen().messageText.literal);
		Harness.press(Harness.FIRE); // the second form of the visit, after the login: its field takes the keys
		Online.type("Hi bob");
		Online.form();
		Harness.waitFor("the reply", () -> "Hi bob".equals(Online.server.lastMessageTo("bob")));
		// The message is only flagged as replied once the server has the reply.
		assertTrue(Online.screen().selectedMessage.replied);
		Harness.press(Harness.SOFT_RIGHT);
		Online.waitPage(12);
		Harness.press(Harness.DOWN);
		Harness.press(Harness.FIRE);
		Online.waitPage(2);
		// Deleting the message leaves no messages at all.
		assertEquals(0, SaveStore.getMessageStats());
	}

	@Test
	public void b_buddyAddedRefusedChallengedAndRemoved() throws Exception {
		Harness.press(Harness.DOWN); // ALLTIME BEST
		Harness.press(Harness.FIRE);
		Online.waitPage(8);
		Harness.press(Harness.DOWN); // Buddies
		Harness.press(Harness.FIRE);
		Online.waitPage(4);
		Harness.press(Harness.FIRE); // Add buddy
		Online.form("nobody");
		assertTrue(Online.formText().endsWith(SaveStore.texts.getString(64)));
		Online.type("bob"); // the form shown again with the server's answer
		Online.form();
		// The buddy is confirmed on the server, not only on the screen.
		Harness.waitFor("the buddy", () -> Online.server.buddies("ann").equals(Arrays.asList("bob")));
		Online.waitPage(4);
		assertEquals("bob", SaveStore.onlineClient.uniqueNames[0]);
		Harness.press(Harness.DOWN);
		Harness.press(Harness.FIRE);
		Online.waitPage(5);
		Harness.press(Harness.FIRE); // Challenge
		Online.leaveMatch(2);
		Harness.waitFor("the game", () -> Online.server.lastGame() != null);
		Online.waitPage(8);
		assertEquals("BOB", SaveStore.onlineClient.localName);
		// Two DOWN presses are needed to reach Buddies this time.
		Harness.press(Harness.DOWN, 2); // Buddies
		Harness.press(Harness.FIRE);
		Online.waitPage(4);
		Harness.press(Harness.DOWN);
		Harness.press(Harness.FIRE);
		Online.waitPage(5);
		Harness.press(Harness.DOWN); // Remove buddy
		Harness.press(Harness.FIRE);
		Harness.waitFor("no buddy", () -> Online.server.buddies("ann").equals(Collections.emptyList()));
		Online.waitPage(4);
		// The client's buddy count follows the removal.
		assertEquals(0, SaveStore.onlineClient.count);
	}
}
