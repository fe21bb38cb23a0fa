package gwah;

import java.awt.Color;

import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.Robot;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class GerryBotMkII extends Robot {
	double lastBearing = 0;
	boolean haveLock = false;

	public void run() {
		setColors(Color.blue, Color.black, Color.gray); // set colors
		setScanColor(Color.ORANGE);
		setBulletColor(Color.RED);
		turnRadarRight(Double.POSITIVE_INFINITY);

		setAdjustRadarForGunTurn(true);
		setAdjustGunForRobotTurn(true);

		// onScannedRobot sets haveLock and this loop clears it, so a single scan follows each
		// sighting; with no sighting since the last pass, the radar sweeps again.
		while (true) {
			if (haveLock == true) {
				haveLock = false;
				scan();
			} else {
				turnRadarRight(Double.POSITIVE_INFINITY);

			}
		}
	}

	@Override
	public void onScannedRobot(ScannedRobotEvent e) {
		haveLock = true;
		double bearingDelta = e.getBearing() - lastBearing;
		long time = getTime();
		// The radar turn needed to face the target. Below it is normalized, so 350 becomes -10 and
		// the radar turns the short way.
		double radarTurn = getHeading() + e.getBearing() - getRadarHeading();
		double gunTurn = 0;
		// alternate between adding and subtracting the last bearing change on each tick
		if (time % 2 == 0) {
			gunTurn = getHeading() + e.getBearing() + bearingDelta - getGunHeading();
		} else {
			gunTurn = getHeading() + e.getBearing() - bearingDelta - getGunHeading();
		}
		
		turnRadarRight(Math.toDegrees((Utils.normalRelativeAngle(Math.toRadians(radarTurn)))));
		turnGunRight(Math.toDegrees((Utils.normalRelativeAngle(Math.toRadians(gunTurn)))));
		// This is stored only after bearingDelta is computed. On the first scan, the delta is
		// measured from 0.
		lastBearing = e.getBearing();
		
		fire(2);
	}

	public void onHitWall(HitWallEvent e) {
		turnRight(e.getBearing());
		back(150);
		haveLock = false;
	}// end onHitWall method

	public void onHitRobot(HitRobotEvent e) {
		double absoluteBearing = getHeading() + e.getBearing();
		// With the gun at 10 and the target at 350, this turns -20.
		turnGunRight(Math.toDegrees(Utils.normalRelativeAngle(Math.toRadians(absoluteBearing) - Math.toRadians(getGunHeading()))));
		fire(3);
		haveLock = false;
	}// end onHitRobot method

	public void onHitByBullet(HitByBulletEvent e) {
		turnRight(e.getBearing());
		ahead(100);
		haveLock = false;
	}
}
