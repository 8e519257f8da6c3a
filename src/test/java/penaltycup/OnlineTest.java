package penaltycup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.SaveStore;

// jobs 9-11: register, log in, the refused log-ins, the profile, the competitions, leaving
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlineTest {

	@BeforeClass
	public static void start() throws Exception {
		Online.start();
		Online.enter();
	}

	@Test
	public void a_registerChoosesAndSavesTheProfile() throws Exception {
		Online.logIn(true, "ann", "pw");
		Online.waitPage(1);
		Harness.press(Harness.RIGHT, 3);
		Harness.press(Harness.FIRE);
		Online.waitPage(2);
		System.out.println("PAGE2");
		Harness.sleep(3000);
	}
}
