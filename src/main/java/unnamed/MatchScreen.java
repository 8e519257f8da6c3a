/*
 * Runs the match screen for six game modes. start builds the shared render space, sprites, rosters
 * and a match controller chosen by SaveStore.gameMode, and handleInput then drives each frame. A
 * frame measures the elapsed time, advances the controller, copies its phase number, applies the
 * key bits in handleKeys, updates aim, shot power and dive state in updateGameState, and paints
 * through paintScene and paintState. The phase number read back from the controller picks both
 * what keys do and which overlay is drawn, so those switches must agree on its values. Online
 * modes 2 to 4 take rosters and moves from SaveStore.onlineClient and hand results back before
 * leaving the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws only through SaveStore.graphics. Most layout numbers go through SaveStore.scaleX and
 * scaleY before use, but a few stay raw pixels, such as the HUD at y 98 and the score and name
 * text at y 2 and 13.
 */
public final class MatchScreen extends Screen {
    /**
     * Time stamp of the current frame, taken at the top of handleInput; handleKeys passes it to
     * the controller's onTick when a key advances a phase.
     */
    private long lastTime;
    /**
     * Time stamp of the previous frame, kept only so that elapsed can be worked out as the
     * difference.
     */
    private long previousTime;
    /**
     * Milliseconds since the previous frame; the action cooldown, dive timer, wobble timer, blink
     * timer and match clock are all stepped by this one value.
     */
    private long elapsed;
    /**
     * Set by start and cleared by stop; handleInput returns at once while it is false, and checks
     * it again after key handling because a key can leave the screen.
     */
    private boolean running;
    /**
     * On-pitch player animators; start creates both with hidden sprites, and applyKit styles them
     * for the home or opponent side.
     */
    private PlayerAnimator home;
    private PlayerAnimator away;
    /**
     * The ball; its aim object holds the elevation, heading and power that the keys and the wobble
     * logic change.
     */
    private Projectile ball;
    /**
     * Target drawn only in mode 5, where updateGameState makes its sprite visible each frame.
     */
    private Target target;
    /**
     * Rosters hold shots, dives, results and wins. In mode 1 the match uses its own rosters after
     * a cup restart, so these two only back the start-up and online paths.
     */
    private Team homeRoster;
    private Team awayRoster;
    private Image hudImage;
    /**
     * Milliseconds left before the next dive step or fire press is taken. It is reduced every
     * frame and runs negative, and each accepted action sets it back to 300.
     */
    private int actionCooldown;
    /**
     * Copy of the controller's phase, refreshed each frame in handleInput; handleKeys may set it
     * to 0 after starting a new controller.
     */
    private int phase;
    /**
     * Dive direction from 1 to 3, with 2 in the middle. Bit 0x4 raises it and bit 0x20 lowers it,
     * and it is passed to match.fire when the dive timer runs out.
     */
    private int diveSide;
    /**
     * Shot charge, grown during phase 3. Once past 100 it wraps to 0, and it goes to the
     * controller as the power byte.
     */
    private int shotPower;
    /**
     * Offset in degrees applied to both aim angles while the charge is above 50, worked out as
     * shotPower * 8 / 100.
     */
    private int wobble;
    /**
     * 0 while the aim sits at its steady value and 1 once a wobble step has begun, so the offset
     * and the restore alternate.
     */
    private int wobbleState;
    /**
     * Aim angles as the player set them, saved before any wobble offset so they can be put back.
     */
    private int steadyElevation;
    private int steadyHeading;
    /**
     * Ensures that phase 1 resets the aim only once per visit; phase 3 clears it again.
     */
    private boolean aimReset;
    /**
     * Milliseconds until the next wobble offset may be applied; reset to 200 minus a random amount
     * each time an offset is applied.
     */
    private int wobbleTimer;
    /**
     * Shared by the blinking symbol, the REPLAY text and the glove animation. Most of these count
     * it down, while the glove code counts it up.
     */
    private int blinkTimer;
    private Duel match;
    /**
     * Milliseconds left to choose a dive in phase 9, loaded from the controller when the phase
     * starts.
     */
    private int diveTimeLeft;
    /**
     * Keeps diveTimeLeft from being reloaded each frame of phase 9; cleared once the dive fires.
     */
    private boolean diveTimerStarted;
    /**
     * Clock for the timed modes 5 and 6 in milliseconds. It starts at 120000, which is two
     * minutes, and is put back to that value whenever it expires or a timed round restarts.
     */
    private long matchTimeLeft;
    private MessageBox messageBox;
    /**
     * Stadium sheet and a flipped copy; drawStadium puts half of each side by side.
     */
    private Image stadiumImage;
    private Image mirroredStadium;
    /**
     * Two-frame sprites shared across instances; start creates them and stop clears them.
     */
    private static Sprite ballSprite;
    private static Sprite gloveSprite;

    /**
     * Starts the dive choice in the middle (2) and allows the first wobble offset after 200 ms of
     * charging.
     */
    public MatchScreen() {
        this.actionCooldown = 0;
        this.phase = 0;
        this.diveSide = 2;
        this.wobbleTimer = 200;
        this.diveTimerStarted = false;
    }

    /**
     * Releases what start created, including the shared render space and the static sprites, and
     * clears running. Any later handleInput call then returns before it touches the fields set to
     * null here.
     */
    public final void stop() {
        SaveStore.space = null;
        this.running = false;
        this.home = null;
        this.away = null;
        this.ball = null;
        this.homeRoster = null;
        this.awayRoster = null;
        this.match = null;
        this.messageBox = null;
        this.hudImage = null;
        MatchScreen.ballSprite = null;
        MatchScreen.gloveSprite = null;
        this.stadiumImage = null;
        this.mirroredStadium = null;
    }

    /**
     * Must run before handleInput. Image loading sits inside one try block, so a failed resource
     * prints a stack trace and skips the rest of that block, including the home and away
     * animators, target, ball and HUD. Setup then goes on with the message box, rosters and
     * controller. SaveStore.gameMode must be 1 to 6 here, because no other value assigns match
     * before match.reset is called.
     */
    public final void start() {
        try {
            SaveStore.space = new RenderSpace(Settings.spaceSize[0], Settings.spaceSize[1], Settings.spaceSize[2], 200);
            this.stadiumImage = Image.createImage("/stadion.png");
            this.mirroredStadium = PngDecoder.flipImage(this.stadiumImage);
            final Image ballImg = Image.createImage("/balls.png");
            // Each sheet holds two frames side by side, so the frame width is half the image
            // width. drawBall and drawGlove later choose frame 0 or 1.
            MatchScreen.ballSprite = new Sprite(ballImg, ballImg.getWidth() / 2, ballImg.getHeight());
            final Image gloveImg = Image.createImage("/gloves.png");
            MatchScreen.gloveSprite = new Sprite(gloveImg, gloveImg.getWidth() / 2, gloveImg.getHeight());
            this.home = new PlayerAnimator();
            this.home.playerSprite.visible = false;
            this.away = new PlayerAnimator();
            this.away.playerSprite.visible = false;
            (this.target = new Target(-500, 500, 100, 400)).update();
            (this.ball = new Projectile()).reset();
            // The aim indicator is anchored at the horizontal centre, at scaled y 185.
            this.ball.aim.setOrigin(SaveStore.screenWidth / 2, SaveStore.scaleY(185));
            this.hudImage = Image.createImage("/hud.png");
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
        // Screens at least 176 pixels wide get a margin of scaleX(18) and width minus scaleX(36);
        // narrower screens use 10 and 28. Both boxes cover the middle third of the screen height.
        if (SaveStore.screenWidth >= 176) {
            this.messageBox = new MessageBox(SaveStore.graphics, SaveStore.scaleX(18), SaveStore.screenHeight / 3, SaveStore.screenWidth - SaveStore.scaleX(36), SaveStore.screenHeight / 3);
        }
        else {
            this.messageBox = new MessageBox(SaveStore.graphics, SaveStore.scaleX(10), SaveStore.screenHeight / 3, SaveStore.screenWidth - SaveStore.scaleX(28), SaveStore.screenHeight / 3);
        }
        this.running = true;
        this.lastTime = System.currentTimeMillis();
        this.previousTime = System.currentTimeMillis();
        this.shotPower = 0;
        this.blinkTimer = 0;
        this.wobble = 0;
        // Two minutes, counted down only in modes 5 and 6.
        this.matchTimeLeft = 120000L;
        // Default rosters built from the saved team and kit. The ATTACK and DEFENSE tables are
        // indexed by team number.
        this.homeRoster = new Team("ICH", SaveStore.team, SaveStore.kit, Team.ATTACK[SaveStore.team], Team.DEFENSE[SaveStore.team]);
        this.awayRoster = new Team(Team.NAMES[SaveStore.opponentTeam], SaveStore.opponentTeam, SaveStore.opponentKit, Team.ATTACK[SaveStore.opponentTeam], Team.DEFENSE[SaveStore.opponentTeam]);
        this.diveTimeLeft = 500;
        this.aimReset = false;
        // Online modes replace both rosters with those from the client, then copy their teams and
        // kits back into SaveStore so that applyKit and the name and flag drawing use them.
        if (SaveStore.gameMode >= 2 && SaveStore.gameMode <= 4) {
            this.homeRoster = SaveStore.onlineClient.createTeam(0);
            this.awayRoster = SaveStore.onlineClient.createTeam(1);
            SaveStore.kit = this.homeRoster.kit;
            SaveStore.team = this.homeRoster.team;
            SaveStore.opponentKit = this.awayRoster.kit;
            SaveStore.opponentTeam = this.awayRoster.team;
            this.applyKit(true);
            this.applyKit(false);
            // Modes 3 and 4 also receive five opponent kicks and five dive sectors. The kicks
            // become the away roster's shots and the sectors become the home roster's dives,
            // paired index by index.
            if (SaveStore.gameMode > 2) {
                // The client fills the blank moves passed in; the returned array is read up to
                // index 4.
                final Move[] blankKicks = new Move[5];
                for (int i = 0; i < 5; ++i) {
                    blankKicks[i] = new Move();
                }
                final Move[] kicks = SaveStore.onlineClient.readMoves(blankKicks, SaveStore.gameMode == 4);
                final byte[] sectorBuffer = new byte[5];
                final byte[] sectors = SaveStore.onlineClient.readDives(sectorBuffer, SaveStore.gameMode == 4);
                for (int i = 0; i < 5; ++i) {
                    this.awayRoster.addShot(kicks[i]);
                    this.homeRoster.addDive(sectors[i]);
                    // Each kick is dropped from the array once the roster has taken it in.
                    kicks[i] = null;
                }
            }
        }
        switch (SaveStore.gameMode) {
            case 1: {
                // Mode 1 styles only the home player here; the opponent's kit is applied in phase
                // 12 once the controller knows the opponent.
                this.applyKit(true);
                this.match = new SoloMatch("MatchID", this.homeRoster, this.awayRoster, this.home, this.ball);
                break;
            }
            case 2: {
                this.match = new ActionTrack("MatchID", this.homeRoster, this.awayRoster, this.home, this.away, this.ball);
                break;
            }
            case 4: {
                this.match = new DelayedMatch("MatchID", this.homeRoster, this.awayRoster, this.home, this.away, this.ball);
                break;
            }
            case 3: {
                // Mode 3 credits the home roster with onlineClient.goals scored shots before the
                // sequence starts.
                for (int j = 0; j < SaveStore.onlineClient.goals; ++j) {
                    this.homeRoster.addShot(new Move());
                    this.homeRoster.addResult(true);
                }
                this.match = new Sequence("MatchID", this.homeRoster, this.awayRoster, this.home, this.away, this.ball);
                break;
            }
            case 5: {
                // Modes 5 and 6 pick a random team and kit, which only changes the look, and pass
                // the home roster as both sides.
                SaveStore.team = SaveStore.randomInt(16);
                SaveStore.kit = SaveStore.randomInt(2);
                this.applyKit(true);
                this.match = new RoundController(this.homeRoster, this.homeRoster, this.home, this.ball, this.target);
                break;
            }
            case 6: {
                SaveStore.team = SaveStore.randomInt(16);
                SaveStore.kit = SaveStore.randomInt(2);
                SaveStore.opponentTeam = SaveStore.randomInt(16);
                SaveStore.opponentKit = SaveStore.randomInt(2);
                this.applyKit(true);
                this.applyKit(false);
                this.match = new ShotRound(this.homeRoster, this.homeRoster, this.home, this.away, this.ball);
                break;
            }
        }
        // The controller sets its starting phase here; handleInput reads it on the first frame.
        this.match.reset();
    }

    /**
     * Copies the home or opponent team and kit from SaveStore onto the matching player sprite, so
     * SaveStore must hold the wanted values first.
     */
    private void applyKit(final boolean homeSide) {
        final PlayerSprite playerSprite = homeSide ? this.home.playerSprite : this.away.playerSprite;
        final int teamIndex = homeSide ? SaveStore.team : SaveStore.opponentTeam;
        final int kit = homeSide ? SaveStore.kit : SaveStore.opponentKit;
        playerSprite.setAppearance(teamIndex, kit);
    }

    /**
     * Reports whether the screen has been started and not yet stopped.
     */
    public final boolean isReady() {
        return this.running;
    }

    /**
     * Reads the key bit mask for this frame. Bits 0x2 and 0x40 raise and lower the elevation
     * within 0 to 90 on every frame they are held. Bits 0x4 and 0x20 turn the heading within -45
     * to 45 and, in phases 7 to 9, also step diveSide with a 300 ms lockout. Bit 0x4000 leaves the
     * match, and bit 0x100 acts on the current phase.
     */
    private void handleKeys(final int keys) {
        // The cooldown is reduced before any test, so an action set to 300 ms is accepted again
        // after about 300 ms of frames.
        this.actionCooldown -= this.elapsed;
        if ((keys & 2) != 0x0 && this.ball.aim.elevation < 90) {
            this.ball.aim.setElevation(this.ball.aim.elevation + 1);
        }
        if ((keys & 0x40) != 0x0 && this.ball.aim.elevation > 0) {
            this.ball.aim.setElevation(this.ball.aim.elevation - 1);
        }
        // Heading changes set no cooldown outside phases 7 to 9, so the heading moves one degree
        // per frame there. Inside those phases each 300 ms step moves both diveSide and the
        // heading.
        if (this.actionCooldown < 0 && (keys & 0x4) != 0x0) {
            if ((this.actionCooldown < 0 && this.phase == 7) || this.phase == 8 || this.phase == 9) {
                this.actionCooldown = 300;
                if (this.diveSide < 3) {
                    ++this.diveSide;
                }
            }
            if (this.ball.aim.heading < 45) {
                this.ball.aim.setHeading(this.ball.aim.heading + 1);
            }
        }
        if (this.actionCooldown < 0 && (keys & 0x20) != 0x0) {
            if ((this.actionCooldown < 0 && this.phase == 7) || this.phase == 8 || this.phase == 9) {
                this.actionCooldown = 300;
                if (this.diveSide > 1) {
                    --this.diveSide;
                }
            }
            if (this.ball.aim.heading > -45) {
                this.ball.aim.setHeading(this.ball.aim.heading - 1);
            }
        }
        // Leaving an online match reports a result count of 32 first. In mode 3 the screen then
        // simply switches; in the other online modes five shots of power 10 go in with middle
        // sectors (2) and zero results. This path reads homeRoster.shots at indices 0 to 4.
        if ((keys & 0x4000) != 0x0) {
            if (SaveStore.onlineMatch) {
                SaveStore.onlineClient.resultCount = 32;
                if (SaveStore.gameMode == 3) {
                    SaveStore.midletApp.setScreen(2);
                }
                else {
                    final byte[] sectors = {2, 2, 2, 2, 2};
                    final byte[] results = {0, 0, 0, 0, 0};
                    final Move[] kicks = this.homeRoster.shots;
                    for (int i = 0; i < 5; ++i) {
                        kicks[i].power = 10;
                    }
                    SaveStore.onlineClient.setShots(kicks, sectors, results);
                    SaveStore.midletApp.setScreen(2);
                }
            }
            else {
                // Offline play returns to screen 1 without recording anything.
                SaveStore.midletApp.setScreen(1);
            }
            return;
        }
        // Fire uses the same 300 ms cooldown. Cases that start a new controller break out of the
        // switch and reset phase to 0; every other case returns and keeps the phase read from the
        // controller.
        if (this.actionCooldown < 0 && (keys & 0x100) != 0x0) {
            this.actionCooldown = 300;
            switch (this.phase) {
                case 26:
                case 27:
                case 28:
                case 1: {
                    // Phases 1 and 26 to 28 only wait for a key and then let the controller
                    // advance.
                    this.match.onTick(this.lastTime);
                    return;
                }
                case 3: {
                    // Sends the aimed shot with heading, elevation and charge. Elevation and power
                    // are cut to bytes, which keeps 0 to 100 intact, and both angles are then
                    // zeroed for the next shot.
                    final int elevation = this.ball.aim.elevation;
                    final int heading = this.ball.aim.heading;
                    this.match.onEvent(heading, (byte)elevation, (byte)this.shotPower);
                    this.ball.aim.setElevation(0);
                    this.ball.aim.setHeading(0);
                    return;
                }
                case 15: {
                    // Starts a fresh solo cup with new rosters built from the saved teams.
                    // homeRoster and awayRoster keep the old ones.
                    this.match = null;
                    final Team homeRoster = new Team(Team.NAMES[SaveStore.team], SaveStore.team, SaveStore.kit, Team.ATTACK[SaveStore.team], Team.DEFENSE[SaveStore.team]);
                    final Team awayRoster = new Team(Team.NAMES[SaveStore.opponentTeam], SaveStore.opponentTeam, SaveStore.opponentKit, Team.ATTACK[SaveStore.opponentTeam], Team.DEFENSE[SaveStore.opponentTeam]);
                    this.match = new SoloMatch("MatchID", homeRoster, awayRoster, this.home, this.ball);
                    this.match.reset();
                    break;
                }
                case 24: {
                    // Restarts the timed shooting round. The roster's count is reset and the clock
                    // is refilled to two minutes, because handleInput does not count down during
                    // phase 24.
                    this.match = null;
                    SaveStore.team = SaveStore.randomInt(16);
                    SaveStore.kit = SaveStore.randomInt(2);
                    this.homeRoster.reset();
                    this.applyKit(true);
                    this.match = new RoundController(this.homeRoster, this.homeRoster, this.home, this.ball, this.target);
                    this.match.reset();
                    this.matchTimeLeft = 120000L;
                    break;
                }
                case 25: {
                    // Restarts the timed keeping round in the same way as case 24, with new random
                    // kits for both players.
                    this.match = null;
                    SaveStore.team = SaveStore.randomInt(16);
                    SaveStore.kit = SaveStore.randomInt(2);
                    SaveStore.opponentTeam = SaveStore.randomInt(16);
                    SaveStore.opponentKit = SaveStore.randomInt(2);
                    this.homeRoster.reset();
                    this.applyKit(true);
                    this.applyKit(false);
                    this.match = new ShotRound(this.homeRoster, this.homeRoster, this.home, this.away, this.ball);
                    this.match.reset();
                    this.matchTimeLeft = 120000L;
                    break;
                }
                case 16: {
                    // The controller is cast to the class start chose for this mode; modes not
                    // listed here do nothing on this key.
                    switch (SaveStore.gameMode) {
                        case 1: {
                            ((SoloMatch)this.match).onTick(this.lastTime);
                            break;
                        }
                        case 2: {
                            ((ActionTrack)this.match).onTick(this.lastTime);
                            break;
                        }
                        case 4: {
                            ((DelayedMatch)this.match).onTick(this.lastTime);
                            break;
                        }
                    }
                    return;
                }
                case 18: {
                    this.match.onTick(this.lastTime);
                    return;
                }
                case 12: {
                    // Once the controller names the opponent, their team and kit go into SaveStore
                    // and onto the away sprite before the away animator is attached.
                    SaveStore.opponentTeam = ((SoloMatch)this.match).opponent;
                    SaveStore.opponentKit = ((SoloMatch)this.match).getOpponentKit();
                    this.applyKit(false);
                    ((SoloMatch)this.match).attachAway(this.away);
                    return;
                }
                case 14: {
                    // An undecided cup sends the controller back to phase 11 by writing its phase
                    // field directly.
                    if (!this.match.isDecided()) {
                        this.match.phase = 11;
                        return;
                    }
                    ++SaveStore.cupsPlayed;
                    if (this.match.getLeaderTeam() == SaveStore.team) {
                        ++SaveStore.cupsWon;
                    }
                    else {
                        // Each match in the results takes four ints (team A, team B, score A,
                        // score B), so the length gives the number of pairings in the round. For
                        // example, 32 ints are 8 pairings and count as a round-of-16 loss, while 4
                        // ints are one pairing, the final. A length not listed counts the cup
                        // played but records no loss stage.
                        final int[] results = ((SoloMatch)this.match).getResults(null);
                        switch (results.length) {
                            case 32: {
                                ++SaveStore.roundOf16Losses;
                                break;
                            }
                            case 16: {
                                ++SaveStore.quarterFinalLosses;
                                break;
                            }
                            case 8: {
                                ++SaveStore.semiFinalLosses;
                                break;
                            }
                            case 4: {
                                ++SaveStore.finalLosses;
                                break;
                            }
                        }
                    }
                    // Phase 15 shows the end screen; fire there builds a new cup through case 15.
                    this.match.phase = 15;
                    return;
                }
                case 19: {
                    // The match is over online: the home shots, the opponent's dives and the home
                    // results go back to the client before the switch to screen 2.
                    SaveStore.onlineClient.resultCount = 32;
                    SaveStore.onlineClient.setShots(this.homeRoster.shots, this.awayRoster.dives, this.homeRoster.results);
                    SaveStore.midletApp.setScreen(2);
                    return;
                }
                case 22: {
                    SaveStore.onlineClient.resultCount = 32;
                    SaveStore.onlineClient.setShots(this.homeRoster.shots, this.awayRoster.dives, this.homeRoster.results);
                    SaveStore.midletApp.setScreen(2);
                    return;
                }
                case 23: {
                    SaveStore.onlineClient.resultCount = 32;
                    SaveStore.midletApp.setScreen(2);
                    return;
                }
                case 21: {
                    // Advances the online controller, then rebuilds the away roster from five
                    // results read back, where 1 counts as a scored shot and anything else as a
                    // miss.
                    if (SaveStore.gameMode == 4) {
                        ((DelayedMatch)this.match).onTick(this.lastTime);
                    }
                    if (SaveStore.gameMode == 3) {
                        ((Sequence)this.match).onTick(this.lastTime);
                    }
                    final byte[] resultBuffer = new byte[5];
                    final byte[] results = SaveStore.onlineClient.readResults(resultBuffer, SaveStore.gameMode == 4);
                    this.awayRoster.reset();
                    for (int j = 0; j < 5; ++j) {
                        this.awayRoster.addShot(new Move());
                        this.awayRoster.addResult(results[j] == 1);
                    }
                    return;
                }
                case 20: {
                    if (SaveStore.gameMode == 4) {
                        ((DelayedMatch)this.match).onTick(this.lastTime);
                    }
                    return;
                }
                default: {
                    return;
                }
            }
            // Reached only by the three restart cases. updateGameState then sees phase 0 and does
            // nothing until the next frame reads the new controller's phase.
            this.phase = 0;
        }
    }

    /**
     * Applies the per-frame effects of the current phase. Phase 1 clears the aim, phase 9 counts
     * down the dive, phase 10 centres the dive choice, and phase 3 charges the shot and makes the
     * aim wobble.
     */
    private void updateGameState() {
        this.target.sprite.visible = (SaveStore.gameMode == 5);
        switch (this.phase) {
            case 1: {
                // Runs once per visit to phase 1, so a player's aim from an earlier shot does not
                // carry over; phase 3 clears the flag.
                if (!this.aimReset) {
                    this.shotPower = 0;
                    this.ball.aim.setElevation(0);
                    this.ball.aim.setHeading(0);
                    this.steadyElevation = 0;
                    this.steadyHeading = 0;
                    this.aimReset = true;
                    break;
                }
                break;
            }
            case 9: {
                // On the first frame of phase 9 the countdown is loaded from the controller: the
                // solo match's time left in mode 1, or the round's dive time otherwise.
                if (!this.diveTimerStarted) {
                    this.diveTimeLeft = ((SaveStore.gameMode == 1) ? ((SoloMatch)this.match).getTimeLeft() : ((ShotRound)this.match).diveTime);
                    this.diveTimerStarted = true;
                }
                this.diveTimeLeft -= this.elapsed;
                // When time runs out the current diveSide is committed. diveTimerStarted is
                // cleared so that the next phase 9 reloads the timer.
                if (this.diveTimeLeft <= 0) {
                    this.match.fire((byte)this.diveSide);
                    this.steadyElevation = 0;
                    this.steadyHeading = 0;
                    this.diveTimerStarted = false;
                    break;
                }
                break;
            }
            case 10: {
                this.diveSide = 2;
                break;
            }
            case 3: {
                this.wobbleTimer -= this.elapsed;
                this.aimReset = false;
                // Each frame adds the elapsed milliseconds divided by 26, with at least one point
                // per frame. A 40 ms frame adds 1 (40 / 26), a 60 ms frame adds 2, and a 10 ms
                // frame counts as 26 and adds 1.
                this.shotPower += (((int)this.elapsed < 26) ? 26 : ((int)this.elapsed)) / 26;
                // Past 100 the charge wraps to 0 and the aim goes back to its steady angles, so
                // the player can keep holding fire through repeated cycles.
                if (this.shotPower > 100) {
                    this.shotPower = 0;
                    this.wobble = 0;
                    this.ball.aim.setElevation(this.steadyElevation);
                    this.ball.aim.setHeading(this.steadyHeading);
                    this.wobbleState = 0;
                }
                // Up to a charge of 50, and always in mode 5, the aim stays steady and is saved
                // each frame. vibrate(0) stops any running vibration.
                if (this.shotPower <= 50 || SaveStore.gameMode == 5) {
                    if (SaveStore.vibrateOn) {
                        SaveStore.midletApp.display.vibrate(0);
                    }
                    this.steadyHeading = this.ball.aim.heading;
                    this.steadyElevation = this.ball.aim.elevation;
                    break;
                }
                // Above 50 the phone vibrates for 110 ms each frame, and a random sign of +1 or -1
                // is drawn for each angle.
                if (SaveStore.vibrateOn) {
                    SaveStore.midletApp.display.vibrate(110);
                }
                int headingSign = SaveStore.randomInt(2);
                if (headingSign == 0) {
                    headingSign = -1;
                }
                int elevationSign = SaveStore.randomInt(2);
                if (elevationSign == 0) {
                    elevationSign = -1;
                }
                // Starting a wobble step saves the steady aim and sizes the offset, for example 75
                // * 8 / 100 = 6 degrees. The offset is applied only after wobbleTimer has gone
                // negative, and the timer is then reset.
                if (this.wobbleState == 0) {
                    this.steadyHeading = this.ball.aim.heading;
                    this.steadyElevation = this.ball.aim.elevation;
                    this.wobbleState = 1;
                    this.wobble = this.shotPower * 8 / 100;
                    if (this.wobbleTimer < 0) {
                        this.ball.aim.setElevation(this.ball.aim.elevation + elevationSign * this.wobble);
                        this.ball.aim.setHeading(this.ball.aim.heading + headingSign * this.wobble);
                        this.wobbleTimer = 200 - SaveStore.randomInt(50);
                    }
                }
                else if (this.wobbleTimer < 0) {
                    this.ball.aim.setElevation(this.steadyElevation);
                    this.ball.aim.setHeading(this.steadyHeading);
                    this.wobbleState = 0;
                }
                // While the shot wobbles, the aim snaps back to the middle
                this.diveSide = 2;
                break;
            }
        }
    }

    /**
     * Called once per frame with the key bit mask. The order matters: the clock and the controller
     * advance before the phase is read, the forced end of a timed round is applied before keys are
     * handled, and keys are handled before state and painting. Otherwise a key would act on a
     * phase that has already ended.
     */
    public final void handleInput(final int pendingCommand) {
        if (!this.running) {
            return;
        }
        this.lastTime = System.currentTimeMillis();
        this.elapsed = this.lastTime - this.previousTime;
        this.previousTime = this.lastTime;
        // Timed modes count down except on their result phases 24 and 25, which hold until fire
        // starts a new round.
        if (SaveStore.gameMode >= 5 && this.phase != 24 && this.phase != 25) {
            this.matchTimeLeft -= this.elapsed;
        }
        this.match.update(this.elapsed);
        this.phase = this.match.getPhase();
        // When the clock expires in a timed mode the phase is forced to its result screen, and the
        // controller is told to end the round or abort it. The clock is refilled at once so this
        // fires only once.
        if (SaveStore.gameMode >= 5 && this.matchTimeLeft <= 0L) {
            this.matchTimeLeft = 120000L;
            if (SaveStore.gameMode == 5) {
                this.phase = 24;
                ((RoundController)this.match).endRound();
            }
            else {
                this.phase = 25;
                ((ShotRound)this.match).abort();
            }
        }
        this.handleKeys(pendingCommand);
        // A key may have left the screen. If that cleared running, painting is skipped because
        // stop has set the objects used below to null.
        if (!this.running) {
            return;
        }
        this.updateGameState();
        this.paintScene();
    }

    /**
     * Draws a bevelled green panel with a black outline two pixels outside it, light top and left
     * edges, and dark right and bottom edges. Below it comes a bottom bar starting at scaled y
     * 198: a black line, then a light line, an 18-unit green band and a 2-unit dark strip.
     */
    private static void drawPitch() {
        // Border
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawRect(SaveStore.scaleX(20) - 2, SaveStore.scaleY(14) - 2, SaveStore.scaleX(137) + 3, SaveStore.scaleY(165) + 3);
        // Pitch
        SaveStore.graphics.setColor(89, 134, 36);
        SaveStore.graphics.fillRect(SaveStore.scaleX(20), SaveStore.scaleY(14), SaveStore.scaleX(137), SaveStore.scaleY(165));

        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(13), SaveStore.scaleX(19), SaveStore.scaleY(13));
        // Top
        SaveStore.graphics.setColor(199, 223, 154);
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(13), SaveStore.scaleX(156), SaveStore.scaleY(13));
        // Left
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(13), SaveStore.scaleX(19), SaveStore.scaleY(178));
        SaveStore.graphics.setColor(48, 73, 20);
        // Right
        SaveStore.graphics.drawLine(SaveStore.scaleX(20) + SaveStore.scaleX(137), SaveStore.scaleY(13), SaveStore.scaleX(20) + SaveStore.scaleX(137), SaveStore.scaleY(179));
        // Bottom
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(179), SaveStore.scaleX(20) + SaveStore.scaleX(137), SaveStore.scaleY(179));
        
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawLine(0, SaveStore.scaleY(198), SaveStore.screenWidth, SaveStore.scaleY(198));
        SaveStore.graphics.setColor(199, 223, 154);
        SaveStore.graphics.drawLine(0, SaveStore.scaleY(199), SaveStore.screenWidth, SaveStore.scaleY(199));
        SaveStore.graphics.setColor(48, 73, 20);
        SaveStore.graphics.fillRect(0, SaveStore.scaleY(218), SaveStore.screenWidth, SaveStore.scaleY(2));
        SaveStore.graphics.setColor(89, 134, 36);
        SaveStore.graphics.fillRect(0, SaveStore.scaleY(200), SaveStore.screenWidth, SaveStore.scaleY(18));
    }

    /**
     * Scores are ordered the same way drawNames orders names. Mode 3 swaps the controller's A and
     * B sides, and mode 2 hides the second score behind a question mark. Colour 16777215 is
     * 0xFFFFFF, white.
     */
    private void drawScores() {
        final String[] scores = new String[2];
        scores[0] = String.valueOf(SaveStore.gameMode == 3 ? this.match.getScoreB() : this.match.getScoreA());
        scores[1] = String.valueOf(SaveStore.gameMode == 3 ? this.match.getScoreA() : this.match.getScoreB());
        if (SaveStore.gameMode == 2) {
            scores[1] = "?";
        }
        SaveStore.graphics.setColor(16777215);
        SaveStore.graphics.drawString(scores[0] + " : " + scores[1], 3, 13, 0);
    }

    /**
     * The team names go on the top text line at y 2, just above the score line at y 13; mode 3
     * swaps the sides to match drawScores.
     */
    private void drawNames() {
        final String[] names = new String[2];
        names[0] = (SaveStore.gameMode == 3) ? this.match.getNameB() : this.match.getNameA();
        names[1] = (SaveStore.gameMode == 3) ? this.match.getNameA() : this.match.getNameB();
        SaveStore.graphics.setColor(16777215);
        SaveStore.graphics.drawString(names[0] + " - " + names[1], 3, 2, 0);
    }

    /**
     * A dark inset box with a black top and left edge and a light bottom and right edge, the
     * reverse of the raised panel in drawPitch.
     */
    private static void drawFrame() {
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawLine(SaveStore.scaleX(25), SaveStore.scaleY(50), SaveStore.scaleX(150), SaveStore.scaleY(50));
        SaveStore.graphics.drawLine(SaveStore.scaleX(25), SaveStore.scaleY(50), SaveStore.scaleX(25), SaveStore.scaleY(172));
        SaveStore.graphics.setColor(199, 223, 154);
        SaveStore.graphics.drawLine(SaveStore.scaleX(25), SaveStore.scaleY(173), SaveStore.scaleX(151), SaveStore.scaleY(173));
        SaveStore.graphics.drawLine(SaveStore.scaleX(151), SaveStore.scaleY(50), SaveStore.scaleX(151), SaveStore.scaleY(173));
        SaveStore.graphics.setColor(48, 73, 20);
        SaveStore.graphics.fillRect(SaveStore.scaleX(26), SaveStore.scaleY(51), SaveStore.scaleX(124), SaveStore.scaleY(121));
    }

    /**
     * Smaller raised panel from scaled y 81 to 140 that holds the result headline and team names,
     * plus the same bottom bar as drawPitch.
     */
    private static void drawScoreboard() {
        SaveStore.graphics.setColor(89, 134, 36);
        SaveStore.graphics.fillRect(SaveStore.scaleX(20), SaveStore.scaleY(82), SaveStore.scaleX(137), SaveStore.scaleY(58));
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(81), SaveStore.scaleX(19), SaveStore.scaleY(81));
        SaveStore.graphics.setColor(199, 223, 154);
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(81), SaveStore.scaleX(156), SaveStore.scaleY(81));
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(81), SaveStore.scaleX(19), SaveStore.scaleY(139));
        SaveStore.graphics.setColor(48, 73, 20);
        SaveStore.graphics.drawLine(SaveStore.scaleX(157), SaveStore.scaleY(81), SaveStore.scaleX(157), SaveStore.scaleY(140));
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(140), SaveStore.scaleX(157), SaveStore.scaleY(140));
        SaveStore.graphics.setColor(0); SaveStore.graphics.drawRect(SaveStore.scaleX(18), SaveStore.scaleY(80), SaveStore.scaleX(140), SaveStore.scaleY(59));
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawLine(0, SaveStore.scaleY(198), SaveStore.screenWidth, SaveStore.scaleY(198));
        SaveStore.graphics.setColor(199, 223, 154);
        SaveStore.graphics.drawLine(0, SaveStore.scaleY(199), SaveStore.screenWidth, SaveStore.scaleY(199));
        SaveStore.graphics.setColor(48, 73, 20);
        SaveStore.graphics.fillRect(0, SaveStore.scaleY(218), SaveStore.screenWidth, SaveStore.scaleY(2));
        SaveStore.graphics.setColor(89, 134, 36);
        SaveStore.graphics.fillRect(0, SaveStore.scaleY(200), SaveStore.screenWidth, SaveStore.scaleY(18));
    }

    /**
     * Outcome codes 1 to 4 pick text keys 46 to 49, the same keys drawShotList uses for rounds.
     * Any other code leaves the headline empty. Text anchor 17 is TOP|HCENTER, and each string is
     * drawn in black at offset positions before the white copy, which gives a shadow.
     */
    private void drawPenaltyResult() {
        drawScoreboard();
        String s = "";
        switch (((SoloMatch)this.match).getOutcome()) {
            case 1: {
                s = SaveStore.texts.getString(46).toUpperCase();
                break;
            }
            case 2: {
                s = SaveStore.texts.getString(47).toUpperCase();
                break;
            }
            case 3: {
                s = SaveStore.texts.getString(48).toUpperCase();
                break;
            }
            case 4: {
                s = SaveStore.texts.getString(49).toUpperCase();
                break;
            }
        }
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2 + 1, SaveStore.scaleY(90), 17);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2 + 1, SaveStore.scaleY(91), 17);
        SaveStore.graphics.setColor(255, 255, 255);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2, SaveStore.scaleY(90), 17);
        // Flags are drawn only on screens at least 220 pixels tall, where the panel has room for
        // them.
        if (SaveStore.screenHeight >= 220) {
            SpriteSheet.drawFlag(SaveStore.graphics, SaveStore.team, SaveStore.scaleX(40), SaveStore.scaleY(116));
            SpriteSheet.drawFlag(SaveStore.graphics, SaveStore.opponentTeam, SaveStore.scaleX(125), SaveStore.scaleY(116));
        }
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawString(Team.NAMES[SaveStore.team] + " - " + Team.NAMES[SaveStore.opponentTeam], SaveStore.scaleX(90) + 1, SaveStore.scaleY(114), 17);
        SaveStore.graphics.drawString(Team.NAMES[SaveStore.team] + " - " + Team.NAMES[SaveStore.opponentTeam], SaveStore.scaleX(90) + 1, SaveStore.scaleY(114) + 1, 17);
        SaveStore.graphics.setColor(255, 255, 255);
        SaveStore.graphics.drawString(Team.NAMES[SaveStore.team] + " - " + Team.NAMES[SaveStore.opponentTeam], SaveStore.scaleX(90), SaveStore.scaleY(114), 17);
    }

    private void drawShotList() {
        // Shows the current round's pairings, four ints per row. The headline comes from the array
        // length (32, 16, 8 or 4 ints give text keys 46 to 49).
        final int[] results = ((SoloMatch)this.match).getResults(null);
        if (!"".equals("Siemens.C65")) {
            drawPitch();
        }
        String s = "";
        switch (results.length) {
            case 32: {
                s = SaveStore.texts.getString(46).toUpperCase();
                break;
            }
            case 16: {
                s = SaveStore.texts.getString(47).toUpperCase();
                break;
            }
            case 8: {
                s = SaveStore.texts.getString(48).toUpperCase();
                break;
            }
            case 4: {
                s = SaveStore.texts.getString(49).toUpperCase();
                break;
            }
        }
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2 + 1, SaveStore.scaleY(23), 17);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2 + 1, SaveStore.scaleY(23) + 1, 17);
        SaveStore.graphics.setColor(255, 255, 255);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2, SaveStore.scaleY(23), 17);
        // Row n (i = 4n) sits at scaled y 45 + 16n; for example the third pairing, i = 8, is at
        // scaleY(77). Scores use anchor 20, TOP|LEFT.
        for (int i = 0; i < results.length; i += 4) {
            // Screens at least 176 pixels wide also get both teams' flags and put the score
            // further right, at scaleX(127) instead of scaleX(120).
            if (SaveStore.screenWidth >= 176) {
                SpriteSheet.drawFlag(SaveStore.graphics, results[i], SaveStore.scaleX(23), SaveStore.scaleY(47 + 4 * i));
                SpriteSheet.drawFlag(SaveStore.graphics, results[i + 1], SaveStore.scaleX(102), SaveStore.scaleY(47 + 4 * i));
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.drawString(Team.NAMES[results[i]] + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70) + 1, SaveStore.scaleY(45 + 4 * i), 17);
                SaveStore.graphics.drawString(Team.NAMES[results[i]] + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70) + 1, SaveStore.scaleY(45 + 4 * i) + 1, 17);
                SaveStore.graphics.setColor(255, 255, 255);
                SaveStore.graphics.drawString(Team.NAMES[results[i]] + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70), SaveStore.scaleY(45 + 4 * i), 17);
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.drawString("" + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(127) + 1, SaveStore.scaleY(45 + 4 * i), 20);
                SaveStore.graphics.drawString("" + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(127) + 1, SaveStore.scaleY(45 + 4 * i) + 1, 20);
                SaveStore.graphics.setColor(255, 255, 255);
                SaveStore.graphics.drawString("" + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(127), SaveStore.scaleY(45 + 4 * i), 20);
            }
            else if (!"".equals("Siemens.C65")) {
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.drawString(Team.NAMES[results[i]] + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70) + 1, SaveStore.scaleY(45 + 4 * i), 17);
                SaveStore.graphics.drawString(Team.NAMES[results[i]] + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70) + 1, SaveStore.scaleY(45 + 4 * i) + 1, 17);
                SaveStore.graphics.setColor(255, 255, 255);
                SaveStore.graphics.drawString(Team.NAMES[results[i]] + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70), SaveStore.scaleY(45 + 4 * i), 17);
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.drawString("" + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(120) + 1, SaveStore.scaleY(45 + 4 * i), 20);
                SaveStore.graphics.drawString("" + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(120) + 1, SaveStore.scaleY(45 + 4 * i) + 1, 20);
                SaveStore.graphics.setColor(255, 255, 255);
                SaveStore.graphics.drawString("" + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(120), SaveStore.scaleY(45 + 4 * i), 20);
            }
            else {
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.drawString(Team.NAMES[results[i]] + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70) + 1, SaveStore.scaleY(45 + 4 * i) + i / 4, 17);
                SaveStore.graphics.drawString(Team.NAMES[results[i]] + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70) + 1, SaveStore.scaleY(45 + 4 * i) + 1 + i / 4, 17);
                SaveStore.graphics.setColor(255, 255, 255);
                SaveStore.graphics.drawString(Team.NAMES[results[i]] + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70), SaveStore.scaleY(45 + 4 * i) + i / 4, 17);
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.drawString("" + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(120) + 1, SaveStore.scaleY(45 + 4 * i) + i / 4, 20);
                SaveStore.graphics.drawString("" + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(120) + 1, SaveStore.scaleY(45 + 4 * i) + 1 + i / 4, 20);
                SaveStore.graphics.setColor(255, 255, 255);
                SaveStore.graphics.drawString("" + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(120), SaveStore.scaleY(45 + 4 * i) + i / 4, 20);
            }
        }
    }

    /**
     * If the player's team leads, the trophy picture is drawn over the pitch with a title;
     * otherwise the message box shows the loss text and key 73 is added. The trophy is loaded on
     * each call and drawn centred with anchor 3, HCENTER|VCENTER.
     */
    private void drawEnd() {
        if (this.match.getLeaderTeam() == SaveStore.team) {
            drawPitch();
            drawFrame();
            final String title = SaveStore.texts.getString(40);
            Image cup = null;
            try {
                cup = Image.createImage("/pokal.png");
            }
            catch (final Exception e) {
                e.printStackTrace();
            }
            SaveStore.graphics.drawImage(cup, SaveStore.screenWidth / 2, SaveStore.screenHeight / 2, 3);
            this.blinkTimer -= this.elapsed;
            SaveStore.graphics.setColor(0);
            SaveStore.graphics.drawString(title, SaveStore.screenWidth / 2 + 1, SaveStore.scaleY(25), 17);
            SaveStore.graphics.drawString(title, SaveStore.screenWidth / 2, SaveStore.scaleY(25) + 1, 17);
            SaveStore.graphics.setColor(255, 255, 255);
            SaveStore.graphics.drawString(title, SaveStore.screenWidth / 2, SaveStore.scaleY(25), 17);
        }
        else {
            this.messageBox.setText(SaveStore.texts.getString(41) + " " + SaveStore.texts.getString(73));
            this.messageBox.updateChildren();
        }
    }

    private void drawTimer() {
        // Splits the remaining milliseconds into minutes and seconds. For 95000 ms this gives
        // minutes 1 and seconds 95 - 60 = 35, shown as "TIME: 01:35". The fixed leading 0 fits the
        // two-minute clock, since 120000 gives "02:00".
        final int minutes = (int)(this.matchTimeLeft / 60000L) % 100;
        final int seconds = (int)this.matchTimeLeft / 1000 - minutes * 60;
        String text = "TIME: 0" + minutes + ":";
        // A single-digit second gets a leading zero, so 65000 ms reads 01:05 rather than 01:5.
        if (seconds < 10) {
            text = text + "0";
        }
        final String time = text + seconds;
        final String score = "SCORE: " + this.match.getScoreA();
        SaveStore.graphics.setColor(16777215);
        SaveStore.graphics.drawString(time, 3, 2, 0);
        SaveStore.graphics.drawString(score, 3, 15, 0);
    }

    /**
     * Blinks with the same timing as drawBlinkingSymbol. It uses the shared blinkTimer, so if both
     * run in one frame the timer drops twice as fast.
     */
    private void drawReplay() {
        final String s = "REPLAY";
        this.blinkTimer -= this.elapsed;
        if (this.blinkTimer < 0) {
            SaveStore.graphics.setColor(16777215);
            SaveStore.graphics.drawString(s, 3, 2, 0);
            if (this.blinkTimer < -400) {
                this.blinkTimer = 400;
            }
        }
    }

    /**
     * Shows the saved cup statistics: a centred title, then six left-aligned lines stepped by the
     * current font height below scaled y 23.
     */
    private void drawStats() {
        drawPitch();
        final String[] lines = new String[7];
        lines[0] = SaveStore.texts.getString(68).toUpperCase();
        lines[1] = SaveStore.texts.getString(46) + ":  " + SaveStore.roundOf16Losses;
        lines[2] = SaveStore.texts.getString(47) + ":  " + SaveStore.quarterFinalLosses;
        lines[3] = SaveStore.texts.getString(48) + ":  " + SaveStore.semiFinalLosses;
        lines[4] = SaveStore.texts.getString(49) + ":  " + SaveStore.finalLosses;
        lines[5] = SaveStore.texts.getString(69) + ":  " + SaveStore.cupsWon;
        lines[6] = SaveStore.texts.getString(72) + ":  " + SaveStore.cupsPlayed;
        final int lineHeight = SaveStore.graphics.getFont().getHeight();
        final int top = SaveStore.scaleY(23);
        final int left = SaveStore.scaleX(30);
        drawShadowText(lines[0], SaveStore.screenWidth / 2, top, 17);
        int y = top + lineHeight;
        for (int i = 1; i < 7; ++i) {
            drawShadowText(lines[i], left, y, 20);
            y += lineHeight;
        }
    }

    /**
     * Draws black text one pixel down and right, then white text on top. This leaves the colour
     * white afterwards.
     */
    private static void drawShadowText(final String text, final int x, final int y, final int anchor) {
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawString(text, x + 1, y + 1, anchor);
        SaveStore.graphics.setColor(255, 255, 255);
        SaveStore.graphics.drawString(text, x, y, anchor);
    }

    /**
     * The timer runs down. The symbol stays hidden while the timer is above 0 and is drawn once it
     * is negative; below -400 the timer jumps back to 400. This gives about 400 ms hidden and 400
     * ms shown.
     */
    private void drawBlinkingSymbol() {
        this.blinkTimer -= this.elapsed;
        if (this.blinkTimer < 0) {
            SpriteSheet.drawSymbol(SaveStore.graphics, 3, SaveStore.screenWidth / 2, SaveStore.scaleY(203));
            if (this.blinkTimer < -400) {
                this.blinkTimer = 400;
            }
        }
    }

    /**
     * Draws the overlay for the current phase, then the shot row or timer, the glove cursor for
     * dive phases, and the corner symbol drawn in every frame.
     */
    private void paintState() {
        switch (this.phase) {
            case 1: {
                this.drawBlinkingSymbol();
                break;
            }
            case 3: {
                // In phase 3 the HUD goes at a fixed raw y of 98, and the aim indicator gets the
                // current charge just before drawing.
                SaveStore.graphics.drawImage(this.hudImage, 0, 98, 0);
                this.ball.aim.power = this.shotPower;
                this.ball.aim.draw(SaveStore.graphics);
                break;
            }
            case 17: {
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.fillRect(SaveStore.screenWidth / 4, SaveStore.scaleY(40), SaveStore.screenWidth / 2, SaveStore.scaleY(30));
                // A random int as the colour makes the GOAL text flash in a new colour each frame.
                SaveStore.graphics.setColor(SaveStore.random.nextInt());
                SaveStore.graphics.drawString("GOAL!", SaveStore.screenWidth / 2, SaveStore.scaleY(60), 33);
                break;
            }
            case 16: {
                SpriteSheet.drawSymbol(SaveStore.graphics, 6, SaveStore.screenWidth / 2 - 9, SaveStore.scaleY(203));
                break;
            }
            case 15: {
                this.drawEnd();
                SpriteSheet.drawSymbol(SaveStore.graphics, 4, SaveStore.screenWidth / 2, SaveStore.scaleY(203));
                break;
            }
            case 18: {
                this.drawBlinkingSymbol();
                break;
            }
            case 19: {
                // Online result text: key 55, then the win, loss or draw key (40, 41 or 42) chosen
                // by comparing roster wins, then the tally in brackets. Phase 23 builds the same
                // text.
                String s = SaveStore.texts.getString(55) + " ";
                if (this.homeRoster.wins > this.awayRoster.wins) {
                    s = s + SaveStore.texts.getString(40);
                }
                else if (this.homeRoster.wins < this.awayRoster.wins) {
                    s = s + SaveStore.texts.getString(41);
                }
                else {
                    s = s + SaveStore.texts.getString(42);
                }
                s = s + " (" + this.homeRoster.wins + ":" + this.awayRoster.wins + ")";
                this.messageBox.setText(s);
                this.messageBox.updateChildren();
                this.drawBlinkingSymbol();
                break;
            }
            case 22: {
                this.messageBox.setText(SaveStore.texts.getString(53));
                this.messageBox.updateChildren();
                this.drawBlinkingSymbol();
                break;
            }
            case 20: {
                this.messageBox.setText(SaveStore.texts.getString(54));
                this.messageBox.updateChildren();
                this.drawBlinkingSymbol();
                break;
            }
            case 21: {
                SpriteSheet.drawSymbol(SaveStore.graphics, 6, SaveStore.screenWidth / 2 - 9, SaveStore.scaleY(203));
                break;
            }
            case 23: {
                String s = SaveStore.texts.getString(55) + " ";
                if (this.homeRoster.wins > this.awayRoster.wins) {
                    s = s + SaveStore.texts.getString(40);
                }
                else if (this.homeRoster.wins < this.awayRoster.wins) {
                    s = s + SaveStore.texts.getString(41);
                }
                else {
                    s = s + SaveStore.texts.getString(42);
                }
                s = s + " (" + this.homeRoster.wins + ":" + this.awayRoster.wins + ")";
                this.messageBox.setText(s);
                this.messageBox.updateChildren();
                this.drawBlinkingSymbol();
                break;
            }
            case 24: {
                // Shooting rating starts at 30 and adds wins * 50 / 16, capped at 80, and is shown
                // as a percentage of 80. For example, 8 wins give 30 + 25 = 55, shown as 55 * 100
                // / 80 = 68%, and 16 or more wins reach the cap, 100%. Only a better score
                // replaces the saved best.
                int rating = 30;
                rating += this.homeRoster.wins * 50 / 16;
                if (rating > 80) {
                    rating = 80;
                }
                SaveStore.bestShootingLevel = Math.max(SaveStore.bestShootingLevel, rating);
                this.messageBox.setText("Score: " + this.homeRoster.wins + " (" + rating * 100 / 80 + "%)." + SaveStore.texts.getString(43) + " " + SaveStore.bestShootingLevel * 100 / 80 + "%. " + SaveStore.texts.getString(73));
                this.messageBox.updateChildren();
                SpriteSheet.drawSymbol(SaveStore.graphics, 4, SaveStore.screenWidth / 2, SaveStore.scaleY(203));
                break;
            }
            case 25: {
                // Keeping uses the same scale divided by 20. For example, 10 wins give 30 + 25 =
                // 55, which is 68%, and 20 wins reach 100%.
                int rating = 30;
                rating += this.homeRoster.wins * 50 / 20;
                if (rating > 80) {
                    rating = 80;
                }
                SaveStore.bestKeepingLevel = Math.max(SaveStore.bestKeepingLevel, rating);
                this.messageBox.setText("Score: " + this.homeRoster.wins + " (" + rating * 100 / 80 + "%)." + SaveStore.texts.getString(44) + " " + SaveStore.bestKeepingLevel * 100 / 80 + "%. " + SaveStore.texts.getString(73));
                this.messageBox.updateChildren();
                SpriteSheet.drawSymbol(SaveStore.graphics, 4, SaveStore.screenWidth / 2, SaveStore.scaleY(203));
                break;
            }
            case 26:
            case 27: {
                this.drawReplay();
                SpriteSheet.drawSymbol(SaveStore.graphics, 6, SaveStore.screenWidth / 2 - 9, SaveStore.scaleY(203));
                break;
            }
            case 28: {
                this.drawStats();
                this.drawBlinkingSymbol();
                break;
            }
            case 12: {
                this.drawPenaltyResult();
                this.drawBlinkingSymbol();
                break;
            }
            case 11: {
                this.drawPenaltyResult();
                this.drawBlinkingSymbol();
                break;
            }
            case 14: {
                this.drawShotList();
                this.drawBlinkingSymbol();
                break;
            }
        }
        // In match modes 1 to 4, outside the listed phases and while the controller is not active,
        // the top bar shows names, scores and five ball icons. The icons run right to left from 13
        // pixels in from the edge, and frame 1 marks each shot already taken. Modes 5 and 6 show
        // the clock instead.
        if (SaveStore.gameMode > 0 && SaveStore.gameMode < 5 && this.phase != 14 && this.phase != 19 && this.phase != 22 && this.phase != 20 && !this.match.isActive()) {
            if (this.phase != 21 && SaveStore.gameMode != 3) {
                for (int i = 0; i < 5; ++i) {
                    drawBall(SaveStore.graphics, (i < this.match.getShotCountA()) ? 1 : 0, SaveStore.screenWidth - (i + 1) * 13, 3);
                }
            }
            this.drawNames();
            this.drawScores();
        }
        else if (!this.match.isActive() && SaveStore.gameMode >= 5) {
            this.drawTimer();
        }
        // In modes 1 and 6, phases 7 to 9 show the glove over the chosen dive side. diveSide 2 is
        // centred, 1 is at scaleX(103) and 3 at scaleX(5). Here the shared blinkTimer counts up:
        // frame 1 under 250 ms, frame 0 from 250 to 500 ms, then it resets to 0.
        if ((SaveStore.gameMode == 1 || SaveStore.gameMode == 6) && (this.phase == 8 || this.phase == 9 || this.phase == 7) && this.phase != 10) {
            SpriteSheet.drawSymbol(SaveStore.graphics, 2, SaveStore.screenWidth / 2 - 9, SaveStore.scaleY(203));
            this.blinkTimer += this.elapsed;
            if (this.blinkTimer < 250) {
                switch (this.diveSide) {
                    case 2: {
                        drawGlove(SaveStore.graphics, 1, SaveStore.screenWidth / 2 - MatchScreen.gloveSprite.getWidth() / 2, SaveStore.scaleY(170));
                        break;
                    }
                    case 1: {
                        drawGlove(SaveStore.graphics, 1, SaveStore.scaleX(103), SaveStore.scaleY(170));
                        break;
                    }
                    case 3: {
                        drawGlove(SaveStore.graphics, 1, SaveStore.scaleX(5), SaveStore.scaleY(170));
                        break;
                    }
                }
            }
            else if (this.blinkTimer < 500) {
                switch (this.diveSide) {
                    case 2: {
                        drawGlove(SaveStore.graphics, 0, SaveStore.screenWidth / 2 - MatchScreen.gloveSprite.getWidth() / 2, SaveStore.scaleY(170));
                        break;
                    }
                    case 1: {
                        drawGlove(SaveStore.graphics, 0, SaveStore.scaleX(103), SaveStore.scaleY(170));
                        break;
                    }
                    case 3: {
                        drawGlove(SaveStore.graphics, 0, SaveStore.scaleX(5), SaveStore.scaleY(170));
                        break;
                    }
                }
            }
            else {
                switch (this.diveSide) {
                    case 2: {
                        drawGlove(SaveStore.graphics, 1, SaveStore.screenWidth / 2 - MatchScreen.gloveSprite.getWidth() / 2, SaveStore.scaleY(170));
                        break;
                    }
                    case 1: {
                        drawGlove(SaveStore.graphics, 1, SaveStore.scaleX(103), SaveStore.scaleY(170));
                        break;
                    }
                    case 3: {
                        drawGlove(SaveStore.graphics, 1, SaveStore.scaleX(5), SaveStore.scaleY(170));
                        break;
                    }
                }
                this.blinkTimer = 0;
            }
        }
        // Symbol 5 goes in the bottom-left corner on every frame, whatever the phase.
        SpriteSheet.drawSymbol(SaveStore.graphics, 5, SaveStore.scaleX(1), SaveStore.scaleY(202));
    }

    /**
     * Clears the screen. While the controller is not active it moves the animators and draws the
     * stadium and 3D space; the ball stays still in phase 1. Any exception while drawing is
     * printed and the frame ends without stopping the loop.
     */
    private void paintScene() {
        try {
            SaveStore.graphics.setColor(118, 138, 82);
            SaveStore.graphics.fillRect(0, 0, SaveStore.screenWidth, SaveStore.screenHeight);
            SaveStore.graphics.setColor(0, 0, 255);
            if (!this.match.isActive()) {
                this.away.update(this.elapsed);
                this.home.update(this.elapsed);
                if (this.phase != 1) {
                    this.ball.update(this.elapsed);
                }
                // The stadium is drawn first so the render space, centred at the screen midline
                // and scaled y 50, appears on top of it.
                this.drawStadium(SaveStore.graphics, SaveStore.space.perspective, 0, 0);
                SaveStore.space.render(SaveStore.graphics, SaveStore.screenWidth / 2, 50);
            }
            else if (this.phase == 15) {
                // While the controller is active, only phase 15 keeps the home player animating
                // behind the end screen.
                this.home.update(this.elapsed);
            }
            this.paintState();
        }
        catch (final Exception error) {
            error.printStackTrace();
        }
    }

    // Left half comes from the stadium sheet, right half from its mirrored copy; perspective picks the frame
    private void drawStadium(final Graphics graphics, final int perspective, final int x, final int y) {
        // With perspective 0 the left half shows frame 0 of the sheet and the right half frame 1
        // of the flipped copy; with perspective 1 the sheet is shifted left by one half width, so
        // frame 1 shows on the left and frame 0 of the copy on the right.
        final int halfWidth = this.stadiumImage.getWidth() >> 1;
        final int height = this.stadiumImage.getHeight();
        graphics.setClip(x, y, halfWidth, height);
        graphics.drawImage(this.stadiumImage, x - perspective * halfWidth, y, 0);
        final int mirroredFrame = (perspective == 0) ? 1 : 0;
        graphics.setClip(x + halfWidth, y, halfWidth, height);
        graphics.drawImage(this.mirroredStadium, x + halfWidth - mirroredFrame * halfWidth, y, 0);
        // The clip is set back to the full screen so later drawing is not cut to the right half.
        graphics.setClip(0, 0, SaveStore.screenWidth, SaveStore.screenHeight);
    }

    /**
     * Moves the single shared ball sprite and paints it, so each call overwrites the frame and
     * position of the last one.
     */
    private static void drawBall(final Graphics graphics, final int frame, final int x, final int y) {
        MatchScreen.ballSprite.setFrame(frame);
        MatchScreen.ballSprite.setPosition(x, y);
        MatchScreen.ballSprite.paint(graphics);
    }

    /**
     * Same as drawBall but for the shared glove sprite; frame 1 and frame 0 alternate to make the
     * dive cursor blink.
     */
    private static void drawGlove(final Graphics graphics, final int frame, final int x, final int y) {
        MatchScreen.gloveSprite.setFrame(frame);
        MatchScreen.gloveSprite.setPosition(x, y);
        MatchScreen.gloveSprite.paint(graphics);
    }
}
