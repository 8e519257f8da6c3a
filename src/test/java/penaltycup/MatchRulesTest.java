package penaltycup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

import unnamed.Projectile;
import unnamed.RenderSpace;
import unnamed.SaveStore;
import unnamed.Sprite2;
import unnamed.Target;
import unnamed.Team;

// the rules the trainings rest on: world x across the goal (posts -950/950), y up (bar 650), z to the spot (line 0)
public class MatchRulesTest {

	@Before
	public void space() {
		// A new space for each test, because the projection test changes its perspective.
		SaveStore.space = new RenderSpace(176, 280, 200, 200);
	}

	@Test
	public void shotFliesToTheGoalLine() {
		Projectile ball = new Projectile();
		ball.reset();
		// The arguments are heading, elevation and power, as the comments below use them. Heading
		// 0 is straight at the goal's centre (x 0).
		ball.launch(0, 16, 90);
		assertEquals(0, ball.getZ());
		assertEquals(0, ball.getX());
		assertTrue(ball.getY() > 100 && ball.getY() < 650);
		assertTrue(ball.flightTime > 0);
		ball.launch(10, 16, 90); // heading left: x < 0, the mirrored heading lands about as far right
		int left = ball.getX();
		// 350 is 360 - 10, the mirror of heading 10, so the ball lands at about -left.
		ball.launch(350, 16, 90);
		assertTrue(left < -300);
		assertEquals(-left, ball.getX(), 10);
		ball.launch(0, 30, 100); // higher and harder: over the bar
		assertTrue(ball.getY() >= 650);
		ball.launch(0, 16, 20); // too weak to reach the line
		// A shot that falls short keeps z at 1000 and never reaches the line (z 0).
		assertEquals(1000, ball.getZ());
	}

	@Test
	public void goalUnlessTheKeeperGuardsTheSector() {
		// The last argument is the guarded sector. 1 stops x -600, 2 stops x 0 and 3 stops x 600;
		// a shot into any other sector is a goal.
		assertFalse(Team.isGoal(-600, 200, 0, (byte) 1));
		assertTrue(Team.isGoal(-600, 200, 0, (byte) 2));
		assertTrue(Team.isGoal(-600, 200, 0, (byte) 3));
		assertFalse(Team.isGoal(0, 200, 0, (byte) 2));
		assertTrue(Team.isGoal(0, 200, 0, (byte) 3));
		assertFalse(Team.isGoal(600, 200, 0, (byte) 3));
		assertFalse("wide", Team.isGoal(960, 200, 0, (byte) 1));
		assertFalse("over the bar", Team.isGoal(0, 650, 0, (byte) 1));
		assertFalse("short", Team.isGoal(0, 0, 1000, (byte) 1));
	}

	@Test
	public void targetIsADiscOfRadius100() {
		Target target = new Target(-40, -40, 200, 200);
		target.update();
		// The disc's centre is at (-40, 200). The point (30, 270) lies 70 across and 70 up, about
		// 99 away, so it is a hit.
		assertTrue(target.hitTest(-40, 200));
		assertTrue(target.hitTest(30, 270));
		// The point 100 away, on the rim, is outside: a hit needs a distance below 100.
		assertFalse(target.hitTest(60, 200));
		assertFalse(target.hitTest(-40, 100));
		assertFalse("a shot that stops short (0, 0)", target.hitTest(0, 0));
	}

	@Test
	public void projectionShrinksWithDepthAndFlipsPerPerspective() {
		RenderSpace space = SaveStore.space;
		assertEquals(0, space.projectX(-1000));
		assertEquals(176, space.projectX(1000));
		assertEquals(280, space.projectY(0));
		assertEquals(200, space.projectZ(-1000));
		assertEquals(0, space.projectZ(3000));
		Sprite2 s = new Sprite2(space, "s", 10, 10, 1) {
			public void draw(Graphics g) {
			}
		};
		space.setPerspective(1);
		s.setPosition(176, 280, 0); // nearest: as it is
		assertEquals(176, s.screenPosition.x);
		assertEquals(280, s.screenPosition.y);
		// At z 200 the point moves halfway to (88, 105): x 88 + (176 - 88) / 2 = 132, y 105 + (280
		// - 105) / 2 = 192.
		s.setPosition(176, 280, 200); // farthest: halfway to the vanishing point (88, 105)
		assertEquals(88 + 88 / 2, s.screenPosition.x);
		assertEquals(105 + 175 / 2, s.screenPosition.y);
		// The shadow halves with the position: 10 becomes 5 at the far end.
		assertEquals(5, s.shadowWidth);
		space.setPerspective(0); // seen from the other end: mirrored and the far end near
		// Mirrored, x 176 maps to 0, and z 200 is now the near end, so y stays at 280.
		assertEquals(0, s.screenPosition.x);
		assertEquals(280, s.screenPosition.y);
	}
}
