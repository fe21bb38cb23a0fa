package gwah;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;

import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.*;

// Real one-round battles, with the robot loaded from the Robocode home under target/.
public class GerryBotMkIITest {
	/**
	 * Shared across every test and filled by the listener below, one snapshot per turn, so tests
	 * read a whole battle's history after it ends.
	 */
	static List<ITurnSnapshot> turns = new ArrayList<>();
	static RobocodeEngine engine = new RobocodeEngine(new File("target/home"));
	static {
		engine.addBattleListener(new BattleAdaptor() {
			public void onTurnEnded(TurnEndedEvent e) {
				turns.add(e.getTurnSnapshot());
			}
		});
	}

	@AfterClass
	public static void stop() {
		engine.close();
	}

	// setups fix the start positions; none for random ones
	static IRobotSnapshot[] battle(String enemy, RobotSetup... setups) {
		// Cleared first so that fired() and the turn checks see only this battle.
		turns.clear();
		// Tests treat index 0 as GerryBotMkII and index 1 as the enemy.
		RobotSpecification[] robots = engine.getLocalRepository("gwah.GerryBotMkII*," + enemy);
		// One round on an 800×600 field; null setups give random starts, and true blocks until the
		// battle ends.
		engine.runBattle(new BattleSpecification(new BattlefieldSpecification(800, 600), 1, 450, 0.1, 50, false, robots, setups.length > 0 ? setups : null), true);
		// The final turn gives the end-of-battle robot states.
		return turns.get(turns.size() - 1).getRobots();
	}

	static boolean fired(double power) {
		// Power is compared exactly and only for bullets from robot 0.
		return turns.stream().flatMap(t -> Arrays.stream(t.getBullets())).anyMatch(b -> b.getOwnerIndex() == 0 && b.getPower() == power);
	}

	@Test
	public void scansFiresAndDestroysSittingDuck() {
		assertTrue(battle("sample.SittingDuck")[1].getState() == RobotState.DEAD);
		assertTrue(turns.get(0).getRobots()[0].getBodyColor() == Color.blue.getRGB());
		assertTrue(fired(2));
	}

	@Test
	public void firesPowerThreeWhenRammed() {
		battle("sample.RamFire");
		assertTrue(fired(3));
	}

	@Test
	public void drivesTowardShooterWhenHit() {
		battle("sample.Fire", new RobotSetup(400.0, 150.0, 0.0), new RobotSetup(400.0, 450.0, 0.0));
		// The robots start 300 apart on the y axis, so this passes once the gap has shrunk by more
		// than 50.
		assertTrue(turns.stream().anyMatch(t -> t.getRobots()[1].getY() - t.getRobots()[0].getY() < 250));
	}

	@Test
	public void backsOffWall() {
		// Starting 5 from the left wall, the robot must end more than 150 from it.
		assertTrue(battle("sample.SittingDuck", new RobotSetup(5.0, 300.0, 0.0), new RobotSetup(400.0, 300.0, 0.0))[0].getX() > 150);
	}
}
