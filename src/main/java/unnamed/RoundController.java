package unnamed;

public final class RoundController extends Duel {
	// Scene (ball animator)
	private PlayerAnimator sceneRef;
	// Ball physics
	private Projectile ruleSet;
	// Gate (hit detection)
	private Target gate;
	// Player 1's pending pick
	private Move pendingPick;

	// Delay timer
	private int delay;
	// Round timer (penalty countdown)
	private int roundTimer;

	public RoundController(Team first, Team second, PlayerAnimator sceneRef, Projectile ruleSet, Target gate) {
		super("", first, second, false);
		this.sceneRef = sceneRef;
		this.ruleSet = ruleSet;
		this.pendingPick = new Move();
		this.gate = gate;
	}

	public final void reset() {
		this.roundTimer = 2000;
		this.gate.update();
		this.ended = true;
		this.phase = 0;
		SaveStore.gameCanvas.stop();
		if (SaveStore.musicOn) {
			SaveStore.gameCanvas.playMusic(0);
		}
	}

	public final void update(long elapsed) {
		if (this.ended) {
			switch (this.phase) {
				case 0:
					// Phase 0: reset the scene and the ball
					SaveStore.ticker.setPerspective(1);
					this.sceneRef.resetToStart();
					((Sprite2) this.sceneRef.playerSprite).visible = false;
					this.ruleSet.reset();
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
					this.sceneRef.startFinish();
					this.phase = 5;
					break;
				case 5:
					// Phase 5: once the delay runs out, launch the ball and check the gate
					this.delay -= (int) elapsed;
					if (this.delay <= 0) {
						SaveStore.gameCanvas.stop();
						if (SaveStore.musicOn) {
							SaveStore.gameCanvas.playMusic(1);
						}

						this.ruleSet.launch(this.pendingPick.rank, this.pendingPick.height, this.pendingPick.file);
						this.players[0].addMatch(this.pendingPick);
						this.phase = 6;
						this.ruleSet.altPath = false;
						if (this.gate.hitTest(this.ruleSet.getX(), this.ruleSet.getY())) {
							this.ruleSet.altPath = true;
							this.sceneRef.scheduleFrame(true, this.ruleSet.hitPercent);
						} else {
							this.players[0].addResult(false);
						}

						this.delay = this.ruleSet.hitPercent;
					}
					break;
				case 6:
					// Phase 6: record the result, then restart when the round timer expires
					this.delay -= (int) elapsed;
					if (this.delay < 0) {
						if (this.roundTimer == 2000) {
							SaveStore.gameCanvas.stop();
							this.roundTimer -= (int) elapsed;
							if (this.gate.hitTest(this.ruleSet.getX(), this.ruleSet.getY())) {
								this.players[0].addResult(true);
								if (SaveStore.musicOn) {
									SaveStore.gameCanvas.playMusic(0);
								}
							}
						} else {
							this.roundTimer -= (int) elapsed;
						}
					}

					if (this.roundTimer < 0) {
						if (this.gate.hitTest(this.ruleSet.getX(), this.ruleSet.getY())) {
							this.gate.update();
						}

						this.roundTimer = 2000;
						this.phase = 0;
						this.sceneRef.resetToStart();
						this.ruleSet.reset();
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

	public final void onEvent(int rank, byte height, byte file) {
		this.pendingPick.height = height;
		this.pendingPick.rank = rank;
		this.pendingPick.file = file;
		this.phase = 4;
	}

	public final void fire(byte value) {
	}

	public final void endRound() {
		this.phase = 24;
		this.sceneRef.resetToStart();
		this.ruleSet.reset();
	}
}
