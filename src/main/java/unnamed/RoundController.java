/*
 * Runs one penalty round as a state machine advanced by update, with each phase doing one step and
 * then moving to the next. Phase 0 resets the scene, 2 passes to 3, and 3 waits until onEvent
 * stores a pick and jumps to 4. Phase 4 starts the run-up, 5 launches the ball after a delay and
 * records the shot, and 6 waits out the flight and the round timer before returning to 0. Phases
 * advance only while ended is true, which reset sets. endRound parks the machine in phase 24,
 * where update does nothing.
 */
package unnamed;

public final class RoundController extends Duel {
	// The shooter's figure
	private PlayerAnimator shooter;
	// Ball physics
	private Projectile projectile;
	// Gate (hit detection)
	private Target gate;
	// Player 1's pending pick
	private Move pendingPick;

	// Delay timer
	private int delay;
	// Round timer (penalty countdown)
	private int roundTimer;

	/**
	 * The value 2000 means the post-flight wait has not started yet; phase 6 tests for it to act
	 * once when the flight ends.
	 */
	public RoundController(Team first, Team second, PlayerAnimator shooter, Projectile projectile, Target gate) {
		super("", first, second, false);
		this.shooter = shooter;
		this.projectile = projectile;
		this.pendingPick = new Move();
		this.gate = gate;
	}

	public final void reset() {
		// Puts the round timer back to its start marker so that phase 6 will record the next goal.
		this.roundTimer = 2000;
		this.gate.update();
		this.ended = true;
		this.phase = 0;
		SaveStore.sound.stop();
		if (SaveStore.musicOn) {
			SaveStore.sound.playMusic(0);
		}
	}

	public final void update(long elapsed) {
		if (this.ended) {
			switch (this.phase) {
				case 0:
					// Phase 0: reset the scene and the ball
					SaveStore.space.setPerspective(1);
					this.shooter.resetToStart();
					((Sprite2) this.shooter.playerSprite).visible = false;
					this.projectile.reset();
					((Sprite2) this.gate.sprite).visible = true;
					this.phase = 2;
					break;
				case 2:
					// Phase 2: go on to waiting for a pick
					this.phase = 3;
					break;
				case 4:
					// Phase 4: init kick delay
					this.delay = 1620;
					this.shooter.startRunUp();
					this.phase = 5;
					break;
				case 5:
					// Phase 5: once the delay runs out, launch the ball and check the gate
					this.delay -= elapsed;
					if (this.delay <= 0) {
						SaveStore.sound.stop();
						if (SaveStore.musicOn) {
							SaveStore.sound.playMusic(1);
						}

						this.projectile.launch(this.pendingPick.heading, this.pendingPick.elevation, this.pendingPick.power);
						this.players[0].addShot(this.pendingPick);
						this.phase = 6;
						this.projectile.altPath = false;
						// A miss at launch is recorded at once; a hit is only recorded as a goal
						// later in phase 6, after the flight ends and the gate is checked again.
						if (this.gate.hitTest(this.projectile.getX(), this.projectile.getY())) {
							this.projectile.altPath = true;
							this.shooter.scheduleFrame(true, this.projectile.flightTime);
						} else {
							this.players[0].addResult(false);
						}

						this.delay = this.projectile.flightTime;
					}
					break;
				case 6:
					// Phase 6: record the result, then restart when the round timer expires
					this.delay -= elapsed;
					if (this.delay < 0) {
						// The first decrement moves the timer off 2000, so sound stops and a goal
						// is recorded only once per shot.
						if (this.roundTimer == 2000) {
							SaveStore.sound.stop();
							this.roundTimer -= elapsed;
							if (this.gate.hitTest(this.projectile.getX(), this.projectile.getY())) {
								this.players[0].addResult(true);
								if (SaveStore.musicOn) {
									SaveStore.sound.playMusic(0);
								}
							}
						} else {
							this.roundTimer -= elapsed;
						}
					}

					// When the wait expires the gate is updated after a hit, and the ball and
					// shooter return to their start for the next shot.
					if (this.roundTimer < 0) {
						if (this.gate.hitTest(this.projectile.getX(), this.projectile.getY())) {
							this.gate.update();
						}

						this.roundTimer = 2000;
						this.phase = 0;
						this.shooter.resetToStart();
						this.projectile.reset();
					}
					break;
				default:
					break;
				case 24:
					break;
			}
		}
	}

	public final void onTick(long elapsed) {
		if (this.phase == 1) {
			this.phase = 2;
		}
	}

	/**
	 * Overwrites the single pending pick and moves to phase 4; the run-up begins on the next
	 * update.
	 */
	public final void onEvent(int heading, byte elevation, byte power) {
		this.pendingPick.elevation = elevation;
		this.pendingPick.heading = heading;
		this.pendingPick.power = power;
		this.phase = 4;
	}

	public final void fire(byte side) {
	}

	public final void endRound() {
		// Case 24 has an empty body, so the round stays frozen until reset sets phase 0 again.
		this.phase = 24;
		this.shooter.resetToStart();
		this.projectile.reset();
	}
}
