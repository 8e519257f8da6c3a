package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MatchScreen extends Screen {
    private long lastTime;
    private long previousTime;
    private long elapsed;
    private boolean running;
    private PlayerAnimator home;
    private PlayerAnimator away;
    private Projectile goalie;
    private Target playfield;
    private Team homeRoster;
    private Team awayRoster;
    private Image hudImage;
    private int actionCooldown;
    private int phase;
    private int aim;
    private int tick;
    private int power;
    private int shotState;
    private int savedX;
    private int savedY;
    private boolean waiting;
    private int meter;
    private int messageTimer;
    private Duel match;
    private int timeLeft;
    private boolean ballTaken;
    private long matchTimeLeft;
    private MessageBox messageBox;
    private Image stadiumImage;
    private Image mirroredStadium;
    private static Sprite ballSprite;
    private static Sprite gloveSprite;

    public MatchScreen() {
        this.actionCooldown = 0;
        this.phase = 0;
        this.aim = 2;
        this.meter = 200;
        this.ballTaken = false;
    }

    public final void render() {
        SaveStore.ticker = null;
        this.running = false;
        this.home = null;
        this.away = null;
        this.goalie = null;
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

    public final void update() {
        try {
            SaveStore.ticker = new RenderSpace(Settings.tickerValues[0], Settings.tickerValues[1], Settings.tickerValues[2], 200);
            this.stadiumImage = Image.createImage("/stadion.png");
            this.mirroredStadium = PngDecoder.flipImage(this.stadiumImage);
            final Image ballImg = Image.createImage("/balls.png");
            MatchScreen.ballSprite = new Sprite(ballImg, ballImg.getWidth() / 2, ballImg.getHeight());
            final Image gloveImg = Image.createImage("/gloves.png");
            MatchScreen.gloveSprite = new Sprite(gloveImg, gloveImg.getWidth() / 2, gloveImg.getHeight());
            this.home = new PlayerAnimator();
            ((Sprite2)this.home.playerSprite).visible = false;
            this.away = new PlayerAnimator();
            ((Sprite2)this.away.playerSprite).visible = false;
            (this.playfield = new Target(-500, 500, 100, 400)).update();
            (this.goalie = new Projectile()).reset();
            this.goalie.launchVelocity.setOrigin(SaveStore.screenWidth / 2, SaveStore.scaleY(185));
            this.hudImage = Image.createImage("/hud.png");
        }
        catch (final Exception error2) {
            error2.printStackTrace();
        }
        if (SaveStore.screenWidth >= 176) {
            this.messageBox = new MessageBox(SaveStore.graphics, SaveStore.scaleX(18), SaveStore.screenHeight / 3, SaveStore.screenWidth - SaveStore.scaleX(36), SaveStore.screenHeight / 3);
        }
        else {
            this.messageBox = new MessageBox(SaveStore.graphics, SaveStore.scaleX(10), SaveStore.screenHeight / 3, SaveStore.screenWidth - SaveStore.scaleX(28), SaveStore.screenHeight / 3);
        }
        this.running = true;
        this.lastTime = System.currentTimeMillis();
        this.previousTime = System.currentTimeMillis();
        this.tick = 0;
        this.messageTimer = 0;
        this.power = 0;
        this.matchTimeLeft = 120000L;
        this.homeRoster = new Team("ICH", SaveStore.goalsFor, SaveStore.goalsAgainst, Team.ATTACK[SaveStore.goalsFor], Team.DEFENSE[SaveStore.goalsFor]);
        this.awayRoster = new Team(Team.NAMES[SaveStore.halfLength], SaveStore.halfLength, SaveStore.roundCount, Team.ATTACK[SaveStore.halfLength], Team.DEFENSE[SaveStore.halfLength]);
        this.timeLeft = 500;
        this.waiting = false;
        if (SaveStore.speed >= 2 && SaveStore.speed <= 4) {
            this.homeRoster = SaveStore.inputHandler.buildPosition(0);
            this.awayRoster = SaveStore.inputHandler.buildPosition(1);
            SaveStore.goalsAgainst = this.homeRoster.defense;
            SaveStore.goalsFor = this.homeRoster.attack;
            SaveStore.roundCount = this.awayRoster.defense;
            SaveStore.halfLength = this.awayRoster.attack;
            this.applyAim(true);
            this.applyAim(false);
            if (SaveStore.speed > 2) {
                final Move[] moves2 = new Move[5];
                for (int i = 0; i < 5; ++i) {
                    moves2[i] = new Move();
                }
                final Move[] moves = SaveStore.inputHandler.readAngles(moves2, SaveStore.speed == 4);
                final byte[] goalsHistory = new byte[5];
                final byte[] pointsHistory = SaveStore.inputHandler.readSlotA(goalsHistory, SaveStore.speed == 4);
                for (int i = 0; i < 5; ++i) {
                    this.awayRoster.addMatch(moves[i]);
                    this.homeRoster.addGoals(pointsHistory[i]);
                    moves[i] = null;
                }
            }
        }
        switch (SaveStore.speed) {
            case 1: {
                this.applyAim(true);
                this.match = new SoloMatch("MatchID", this.homeRoster, this.awayRoster, this.home, this.goalie);
                break;
            }
            case 2: {
                this.match = new ActionTrack("MatchID", this.homeRoster, this.awayRoster, this.home, this.away, this.goalie);
                break;
            }
            case 4: {
                this.match = new DelayedMatch("MatchID", this.homeRoster, this.awayRoster, this.home, this.away, this.goalie);
                break;
            }
            case 3: {
                for (int j = 0; j < SaveStore.inputHandler.spareFlag; ++j) {
                    this.homeRoster.addMatch(new Move());
                    this.homeRoster.addResult(true);
                }
                this.match = new Sequence("MatchID", this.homeRoster, this.awayRoster, this.home, this.away, this.goalie);
                break;
            }
            case 5: {
                SaveStore.goalsFor = SaveStore.randomInt(16);
                SaveStore.goalsAgainst = SaveStore.randomInt(2);
                this.applyAim(true);
                this.match = new RoundController(this.homeRoster, this.homeRoster, this.home, this.goalie, this.playfield);
                break;
            }
            case 6: {
                SaveStore.goalsFor = SaveStore.randomInt(16);
                SaveStore.goalsAgainst = SaveStore.randomInt(2);
                SaveStore.halfLength = SaveStore.randomInt(16);
                SaveStore.roundCount = SaveStore.randomInt(2);
                this.applyAim(true);
                this.applyAim(false);
                this.match = new ShotRound(this.homeRoster, this.homeRoster, this.home, this.away, this.goalie);
                break;
            }
        }
        this.match.reset();
    }

    private void applyAim(final boolean side) {
        final PlayerSprite playerSprite = side ? this.home.playerSprite : this.away.playerSprite;
        final int teamIndex = side ? SaveStore.goalsFor : SaveStore.halfLength;
        final int variant = side ? SaveStore.goalsAgainst : SaveStore.roundCount;
        playerSprite.setAppearance(teamIndex, variant);
    }

    public final boolean isFinished() {
        return this.running;
    }

    private void handleInput2(final int n) {
        this.actionCooldown -= this.elapsed;
        if ((n & 2) != 0x0 && this.goalie.launchVelocity.elevation < 90) {
            this.goalie.launchVelocity.setElevation(this.goalie.launchVelocity.elevation + 1);
        }
        if ((n & 0x40) != 0x0 && this.goalie.launchVelocity.elevation > 0) {
            this.goalie.launchVelocity.setElevation(this.goalie.launchVelocity.elevation - 1);
        }
        if (this.actionCooldown < 0 && (n & 0x4) != 0x0) {
            if ((this.actionCooldown < 0 && this.phase == 7) || this.phase == 8 || this.phase == 9) {
                this.actionCooldown = 300;
                if (this.aim < 3) {
                    ++this.aim;
                }
            }
            if (this.goalie.launchVelocity.heading < 45) {
                this.goalie.launchVelocity.setHeading(this.goalie.launchVelocity.heading + 1);
            }
        }
        if (this.actionCooldown < 0 && (n & 0x20) != 0x0) {
            if ((this.actionCooldown < 0 && this.phase == 7) || this.phase == 8 || this.phase == 9) {
                this.actionCooldown = 300;
                if (this.aim > 1) {
                    --this.aim;
                }
            }
            if (this.goalie.launchVelocity.heading > -45) {
                this.goalie.launchVelocity.setHeading(this.goalie.launchVelocity.heading - 1);
            }
        }
        if ((n & 0x4000) != 0x0) {
            if (SaveStore.paused) {
                SaveStore.inputHandler.resultCount = 32;
                if (SaveStore.speed == 3) {
                    SaveStore.midletApp.setScreen(2);
                }
                else {
                    final byte[] pointsHistory2 = {2, 2, 2, 2, 2};
                    final byte[] pointsHistory3 = {0, 0, 0, 0, 0};
                    final Move[] matches2 = this.homeRoster.matches;
                    for (int i = 0; i < 5; ++i) {
                        matches2[i].file = 10;
                    }
                    SaveStore.inputHandler.setAngles(matches2, pointsHistory2, pointsHistory3);
                    SaveStore.midletApp.setScreen(2);
                }
            }
            else {
                SaveStore.midletApp.setScreen(1);
            }
            return;
        }
        if (this.actionCooldown < 0 && (n & 0x100) != 0x0) {
            this.actionCooldown = 300;
            switch (this.phase) {
                case 26:
                case 27:
                case 28:
                case 1: {
                    this.match.onTick(this.lastTime);
                    return;
                }
                case 3: {
                    final int elevation = this.goalie.launchVelocity.elevation;
                    final int heading = this.goalie.launchVelocity.heading;
                    this.match.onEvent(heading, (byte)elevation, (byte)this.tick);
                    this.goalie.launchVelocity.setElevation(0);
                    this.goalie.launchVelocity.setHeading(0);
                    return;
                }
                case 15: {
                    this.match = null;
                    final Team homeRoster = new Team(Team.NAMES[SaveStore.goalsFor], SaveStore.goalsFor, SaveStore.goalsAgainst, Team.ATTACK[SaveStore.goalsFor], Team.DEFENSE[SaveStore.goalsFor]);
                    final Team awayRoster = new Team(Team.NAMES[SaveStore.halfLength], SaveStore.halfLength, SaveStore.roundCount, Team.ATTACK[SaveStore.halfLength], Team.DEFENSE[SaveStore.halfLength]);
                    this.match = new SoloMatch("MatchID", homeRoster, awayRoster, this.home, this.goalie);
                    this.match.reset();
                    break;
                }
                case 24: {
                    this.match = null;
                    SaveStore.goalsFor = SaveStore.randomInt(16);
                    SaveStore.goalsAgainst = SaveStore.randomInt(2);
                    this.homeRoster.reset();
                    this.applyAim(true);
                    this.match = new RoundController(this.homeRoster, this.homeRoster, this.home, this.goalie, this.playfield);
                    this.match.reset();
                    this.matchTimeLeft = 120000L;
                    break;
                }
                case 25: {
                    this.match = null;
                    SaveStore.goalsFor = SaveStore.randomInt(16);
                    SaveStore.goalsAgainst = SaveStore.randomInt(2);
                    SaveStore.halfLength = SaveStore.randomInt(16);
                    SaveStore.roundCount = SaveStore.randomInt(2);
                    this.homeRoster.reset();
                    this.applyAim(true);
                    this.applyAim(false);
                    this.match = new ShotRound(this.homeRoster, this.homeRoster, this.home, this.away, this.goalie);
                    this.match.reset();
                    this.matchTimeLeft = 120000L;
                    break;
                }
                case 16: {
                    switch (SaveStore.speed) {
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
                    SaveStore.halfLength = ((SoloMatch)this.match).pickedRound;
                    SaveStore.roundCount = ((SoloMatch)this.match).getRound();
                    this.applyAim(false);
                    ((SoloMatch)this.match).attachAway(this.away);
                    return;
                }
                case 14: {
                    if (!this.match.isDecided()) {
                        this.match.phase = 11;
                        return;
                    }
                    ++SaveStore.kickCount;
                    if (this.match.getLeaderRank() == SaveStore.goalsFor) {
                        ++SaveStore.cornerCount;
                    }
                    else {
                        final int[] results = ((SoloMatch)this.match).getResults(null);
                        switch (results.length) {
                            case 32: {
                                ++SaveStore.passCount;
                                break;
                            }
                            case 16: {
                                ++SaveStore.tackleCount;
                                break;
                            }
                            case 8: {
                                ++SaveStore.saveCount;
                                break;
                            }
                            case 4: {
                                ++SaveStore.shotCount;
                                break;
                            }
                        }
                    }
                    this.match.phase = 15;
                    return;
                }
                case 19: {
                    SaveStore.inputHandler.resultCount = 32;
                    SaveStore.inputHandler.setAngles(this.homeRoster.matches, this.awayRoster.goalsHistory, this.homeRoster.pointsHistory);
                    SaveStore.midletApp.setScreen(2);
                    return;
                }
                case 22: {
                    SaveStore.inputHandler.resultCount = 32;
                    SaveStore.inputHandler.setAngles(this.homeRoster.matches, this.awayRoster.goalsHistory, this.homeRoster.pointsHistory);
                    SaveStore.midletApp.setScreen(2);
                    return;
                }
                case 23: {
                    SaveStore.inputHandler.resultCount = 32;
                    SaveStore.midletApp.setScreen(2);
                    return;
                }
                case 21: {
                    if (SaveStore.speed == 4) {
                        ((DelayedMatch)this.match).onTick(this.lastTime);
                    }
                    if (SaveStore.speed == 3) {
                        ((Sequence)this.match).onTick(this.lastTime);
                    }
                    final byte[] pickFlags = new byte[5];
                    final byte[] flags = SaveStore.inputHandler.readSlotB(pickFlags, SaveStore.speed == 4);
                    this.awayRoster.reset();
                    for (int j = 0; j < 5; ++j) {
                        this.awayRoster.addMatch(new Move());
                        this.awayRoster.addResult(flags[j] == 1);
                    }
                    return;
                }
                case 20: {
                    if (SaveStore.speed == 4) {
                        ((DelayedMatch)this.match).onTick(this.lastTime);
                    }
                    return;
                }
                default: {
                    return;
                }
            }
            this.phase = 0;
        }
    }

    private void updateGameState() {
        this.playfield.sprite.visible = (SaveStore.speed == 5);
        switch (this.phase) {
            case 1: {
                if (!this.waiting) {
                    this.tick = 0;
                    this.goalie.launchVelocity.setElevation(0);
                    this.goalie.launchVelocity.setHeading(0);
                    this.savedX = 0;
                    this.savedY = 0;
                    this.waiting = true;
                    break;
                }
                break;
            }
            case 9: {
                if (!this.ballTaken) {
                    this.timeLeft = ((SaveStore.speed == 1) ? ((SoloMatch)this.match).getTimeLeft() : ((ShotRound)this.match).midpoint);
                    this.ballTaken = true;
                }
                this.timeLeft -= this.elapsed;
                if (this.timeLeft <= 0) {
                    this.match.fire((byte)this.aim);
                    this.savedX = 0;
                    this.savedY = 0;
                    this.ballTaken = false;
                    break;
                }
                break;
            }
            case 10: {
                this.aim = 2;
                break;
            }
            case 3: {
                this.meter -= this.elapsed;
                this.waiting = false;
                this.tick += (((int)this.elapsed < 26) ? 26 : ((int)this.elapsed)) / 26;
                if (this.tick > 100) {
                    this.tick = 0;
                    this.power = 0;
                    this.goalie.launchVelocity.setElevation(this.savedX);
                    this.goalie.launchVelocity.setHeading(this.savedY);
                    this.shotState = 0;
                }
                if (this.tick <= 50 || SaveStore.speed == 5) {
                    if (SaveStore.vibrateOn) {
                        SaveStore.midletApp.display.vibrate(0);
                    }
                    this.savedY = this.goalie.launchVelocity.heading;
                    this.savedX = this.goalie.launchVelocity.elevation;
                    break;
                }
                if (SaveStore.vibrateOn) {
                    SaveStore.midletApp.display.vibrate(110);
                }
                int n3 = SaveStore.randomInt(2);
                if (n3 == 0) {
                    n3 = -1;
                }
                int n4 = SaveStore.randomInt(2);
                if (n4 == 0) {
                    n4 = -1;
                }
                if (this.shotState == 0) {
                    this.savedY = this.goalie.launchVelocity.heading;
                    this.savedX = this.goalie.launchVelocity.elevation;
                    this.shotState = 1;
                    this.power = this.tick * 8 / 100;
                    if (this.meter < 0) {
                        this.goalie.launchVelocity.setElevation(this.goalie.launchVelocity.elevation + n4 * this.power);
                        this.goalie.launchVelocity.setHeading(this.goalie.launchVelocity.heading + n3 * this.power);
                        this.meter = 200 - SaveStore.randomInt(50);
                    }
                }
                else if (this.meter < 0) {
                    this.goalie.launchVelocity.setElevation(this.savedX);
                    this.goalie.launchVelocity.setHeading(this.savedY);
                    this.shotState = 0;
                }
                // While the shot wobbles, the aim snaps back to the middle
                this.aim = 2;
                break;
            }
        }
    }

    public final void handleInput(final int pendingCommand) {
        if (!this.running) {
            return;
        }
        this.lastTime = System.currentTimeMillis();
        this.elapsed = this.lastTime - this.previousTime;
        this.previousTime = this.lastTime;
        if (SaveStore.speed >= 5 && this.phase != 24 && this.phase != 25) {
            this.matchTimeLeft -= this.elapsed;
        }
        this.match.update(this.elapsed);
        this.phase = this.match.getPhase();
        if (SaveStore.speed >= 5 && this.matchTimeLeft <= 0L) {
            this.matchTimeLeft = 120000L;
            if (SaveStore.speed == 5) {
                this.phase = 24;
                ((RoundController)this.match).endRound();
            }
            else {
                this.phase = 25;
                ((ShotRound)this.match).abort();
            }
        }
        this.handleInput2(pendingCommand);
        if (!this.running) {
            return;
        }
        this.updateGameState();
        this.paintScene();
    }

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

    private void drawScores() {
        final String[] array = new String[2];
        array[0] = String.valueOf(SaveStore.speed == 3 ? this.match.getScoreB() : this.match.getScoreA());
        array[1] = String.valueOf(SaveStore.speed == 3 ? this.match.getScoreA() : this.match.getScoreB());
        if (SaveStore.speed == 2) {
            array[1] = "?";
        }
        SaveStore.graphics.setColor(16777215);
        SaveStore.graphics.drawString(String.valueOf(array[0]) + " : " + array[1], 3, 13, 0);
    }

    private void drawNames() {
        final String[] array = new String[2];
        array[0] = (SaveStore.speed == 3) ? this.match.getNameB() : this.match.getNameA();
        array[1] = (SaveStore.speed == 3) ? this.match.getNameA() : this.match.getNameB();
        SaveStore.graphics.setColor(16777215);
        SaveStore.graphics.drawString(String.valueOf(array[0]) + " - " + array[1], 3, 2, 0);
    }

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

    private void drawPenaltyResult() {
        drawScoreboard();
        String s = "";
        switch (((SoloMatch)this.match).getOutcome()) {
            case 1: {
                s = SaveStore.currentScreen.getString(46).toUpperCase();
                break;
            }
            case 2: {
                s = SaveStore.currentScreen.getString(47).toUpperCase();
                break;
            }
            case 3: {
                s = SaveStore.currentScreen.getString(48).toUpperCase();
                break;
            }
            case 4: {
                s = SaveStore.currentScreen.getString(49).toUpperCase();
                break;
            }
        }
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2 + 1, SaveStore.scaleY(90), 17);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2 + 1, SaveStore.scaleY(91), 17);
        SaveStore.graphics.setColor(255, 255, 255);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2, SaveStore.scaleY(90), 17);
        if (SaveStore.screenHeight >= 220) {
            SpriteSheet.drawFlag(SaveStore.graphics, SaveStore.goalsFor, SaveStore.scaleX(40), SaveStore.scaleY(116));
            SpriteSheet.drawFlag(SaveStore.graphics, SaveStore.halfLength, SaveStore.scaleX(125), SaveStore.scaleY(116));
        }
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawString(String.valueOf(Team.NAMES[SaveStore.goalsFor]) + " - " + Team.NAMES[SaveStore.halfLength], SaveStore.scaleX(90) + 1, SaveStore.scaleY(114), 17);
        SaveStore.graphics.drawString(String.valueOf(Team.NAMES[SaveStore.goalsFor]) + " - " + Team.NAMES[SaveStore.halfLength], SaveStore.scaleX(90) + 1, SaveStore.scaleY(114) + 1, 17);
        SaveStore.graphics.setColor(255, 255, 255);
        SaveStore.graphics.drawString(String.valueOf(Team.NAMES[SaveStore.goalsFor]) + " - " + Team.NAMES[SaveStore.halfLength], SaveStore.scaleX(90), SaveStore.scaleY(114), 17);
    }

    private void drawShotList() {
        final int[] results = ((SoloMatch)this.match).getResults(null);
        if (!"".equals("Siemens.C65")) {
            drawPitch();
        }
        String s = "";
        switch (results.length) {
            case 32: {
                s = SaveStore.currentScreen.getString(46).toUpperCase();
                break;
            }
            case 16: {
                s = SaveStore.currentScreen.getString(47).toUpperCase();
                break;
            }
            case 8: {
                s = SaveStore.currentScreen.getString(48).toUpperCase();
                break;
            }
            case 4: {
                s = SaveStore.currentScreen.getString(49).toUpperCase();
                break;
            }
        }
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2 + 1, SaveStore.scaleY(23), 17);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2 + 1, SaveStore.scaleY(23) + 1, 17);
        SaveStore.graphics.setColor(255, 255, 255);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2, SaveStore.scaleY(23), 17);
        for (int i = 0; i < results.length; i += 4) {
            if (SaveStore.screenWidth >= 176) {
                SpriteSheet.drawFlag(SaveStore.graphics, results[i], SaveStore.scaleX(23), SaveStore.scaleY(47 + 4 * i));
                SpriteSheet.drawFlag(SaveStore.graphics, results[i + 1], SaveStore.scaleX(102), SaveStore.scaleY(47 + 4 * i));
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.drawString(String.valueOf(Team.NAMES[results[i]]) + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70) + 1, SaveStore.scaleY(45 + 4 * i), 17);
                SaveStore.graphics.drawString(String.valueOf(Team.NAMES[results[i]]) + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70) + 1, SaveStore.scaleY(45 + 4 * i) + 1, 17);
                SaveStore.graphics.setColor(255, 255, 255);
                SaveStore.graphics.drawString(String.valueOf(Team.NAMES[results[i]]) + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70), SaveStore.scaleY(45 + 4 * i), 17);
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.drawString(String.valueOf("") + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(127) + 1, SaveStore.scaleY(45 + 4 * i), 20);
                SaveStore.graphics.drawString(String.valueOf("") + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(127) + 1, SaveStore.scaleY(45 + 4 * i) + 1, 20);
                SaveStore.graphics.setColor(255, 255, 255);
                SaveStore.graphics.drawString(String.valueOf("") + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(127), SaveStore.scaleY(45 + 4 * i), 20);
            }
            else if (!"".equals("Siemens.C65")) {
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.drawString(String.valueOf(Team.NAMES[results[i]]) + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70) + 1, SaveStore.scaleY(45 + 4 * i), 17);
                SaveStore.graphics.drawString(String.valueOf(Team.NAMES[results[i]]) + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70) + 1, SaveStore.scaleY(45 + 4 * i) + 1, 17);
                SaveStore.graphics.setColor(255, 255, 255);
                SaveStore.graphics.drawString(String.valueOf(Team.NAMES[results[i]]) + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70), SaveStore.scaleY(45 + 4 * i), 17);
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.drawString(String.valueOf("") + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(120) + 1, SaveStore.scaleY(45 + 4 * i), 20);
                SaveStore.graphics.drawString(String.valueOf("") + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(120) + 1, SaveStore.scaleY(45 + 4 * i) + 1, 20);
                SaveStore.graphics.setColor(255, 255, 255);
                SaveStore.graphics.drawString(String.valueOf("") + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(120), SaveStore.scaleY(45 + 4 * i), 20);
            }
            else {
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.drawString(String.valueOf(Team.NAMES[results[i]]) + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70) + 1, SaveStore.scaleY(45 + 4 * i) + i / 4, 17);
                SaveStore.graphics.drawString(String.valueOf(Team.NAMES[results[i]]) + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70) + 1, SaveStore.scaleY(45 + 4 * i) + 1 + i / 4, 17);
                SaveStore.graphics.setColor(255, 255, 255);
                SaveStore.graphics.drawString(String.valueOf(Team.NAMES[results[i]]) + " - " + Team.NAMES[results[i + 1]], SaveStore.scaleX(70), SaveStore.scaleY(45 + 4 * i) + i / 4, 17);
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.drawString(String.valueOf("") + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(120) + 1, SaveStore.scaleY(45 + 4 * i) + i / 4, 20);
                SaveStore.graphics.drawString(String.valueOf("") + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(120) + 1, SaveStore.scaleY(45 + 4 * i) + 1 + i / 4, 20);
                SaveStore.graphics.setColor(255, 255, 255);
                SaveStore.graphics.drawString(String.valueOf("") + results[i + 2] + " : " + results[i + 3], SaveStore.scaleX(120), SaveStore.scaleY(45 + 4 * i) + i / 4, 20);
            }
        }
    }

    private void drawEnd() {
        if (this.match.getLeaderRank() == SaveStore.goalsFor) {
            drawPitch();
            drawFrame();
            final String string = SaveStore.currentScreen.getString(40);
            Image image2 = null;
            try {
                image2 = Image.createImage("/pokal.png");
            }
            catch (final Exception error2) {
                error2.printStackTrace();
            }
            SaveStore.graphics.drawImage(image2, SaveStore.screenWidth / 2, SaveStore.screenHeight / 2, 3);
            this.messageTimer -= this.elapsed;
            SaveStore.graphics.setColor(0);
            SaveStore.graphics.drawString(string, SaveStore.screenWidth / 2 + 1, SaveStore.scaleY(25), 17);
            SaveStore.graphics.drawString(string, SaveStore.screenWidth / 2, SaveStore.scaleY(25) + 1, 17);
            SaveStore.graphics.setColor(255, 255, 255);
            SaveStore.graphics.drawString(string, SaveStore.screenWidth / 2, SaveStore.scaleY(25), 17);
        }
        else {
            this.messageBox.setText(String.valueOf(SaveStore.currentScreen.getString(41)) + " " + SaveStore.currentScreen.getString(73));
            this.messageBox.updateChildren();
        }
    }

    private void drawTimer() {
        final int n = (int)(this.matchTimeLeft / 60000L) % 100;
        final int n2 = (int)this.matchTimeLeft / 1000 - n * 60;
        String string = "TIME: 0" + n + ":";
        if (n2 < 10) {
            string = String.valueOf(string) + "0";
        }
        final String string2 = String.valueOf(string) + n2;
        final String string3 = "SCORE: " + String.valueOf(this.match.getScoreA());
        SaveStore.graphics.setColor(16777215);
        SaveStore.graphics.drawString(string2, 3, 2, 0);
        SaveStore.graphics.drawString(string3, 3, 15, 0);
    }

    private void drawReplay() {
        final String s = "REPLAY";
        this.messageTimer -= this.elapsed;
        if (this.messageTimer < 0) {
            SaveStore.graphics.setColor(16777215);
            SaveStore.graphics.drawString(s, 3, 2, 0);
            if (this.messageTimer < -400) {
                this.messageTimer = 400;
            }
        }
    }

    private void drawStats() {
        drawPitch();
        final String[] array = new String[7];
        array[0] = SaveStore.currentScreen.getString(68).toUpperCase();
        array[1] = String.valueOf(SaveStore.currentScreen.getString(46)) + ":  " + SaveStore.passCount;
        array[2] = String.valueOf(SaveStore.currentScreen.getString(47)) + ":  " + SaveStore.tackleCount;
        array[3] = String.valueOf(SaveStore.currentScreen.getString(48)) + ":  " + SaveStore.saveCount;
        array[4] = String.valueOf(SaveStore.currentScreen.getString(49)) + ":  " + SaveStore.shotCount;
        array[5] = String.valueOf(SaveStore.currentScreen.getString(69)) + ":  " + SaveStore.cornerCount;
        array[6] = String.valueOf(SaveStore.currentScreen.getString(72)) + ":  " + SaveStore.kickCount;
        final int height = SaveStore.graphics.getFont().getHeight();
        final int scaleY = SaveStore.scaleY(23);
        final int scaleX = SaveStore.scaleX(30);
        drawShadowText(array[0], SaveStore.screenWidth / 2, scaleY, 17);
        int n = scaleY + height;
        for (int i = 1; i < 7; ++i) {
            drawShadowText(array[i], scaleX, n, 20);
            n += height;
        }
    }

    private static void drawShadowText(final String s, final int n, final int n2, final int n3) {
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawString(s, n + 1, n2 + 1, n3);
        SaveStore.graphics.setColor(255, 255, 255);
        SaveStore.graphics.drawString(s, n, n2, n3);
    }

    private void drawTimeout() {
        this.messageTimer -= this.elapsed;
        if (this.messageTimer < 0) {
            SpriteSheet.drawSymbol(SaveStore.graphics, 3, SaveStore.screenWidth / 2, SaveStore.scaleY(203));
            if (this.messageTimer < -400) {
                this.messageTimer = 400;
            }
        }
    }

    private void paintState() {
        switch (this.phase) {
            case 1: {
                this.drawTimeout();
                break;
            }
            case 3: {
                SaveStore.graphics.drawImage(this.hudImage, 0, 98, 0);
                this.goalie.launchVelocity.power = this.tick;
                this.goalie.launchVelocity.draw(SaveStore.graphics);
                break;
            }
            case 17: {
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.fillRect(SaveStore.screenWidth / 4, SaveStore.scaleY(40), SaveStore.screenWidth / 2, SaveStore.scaleY(30));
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
                this.drawTimeout();
                break;
            }
            case 19: {
                String s = String.valueOf(SaveStore.currentScreen.getString(55)) + " ";
                if (this.homeRoster.wins > this.awayRoster.wins) {
                    s = String.valueOf(s) + SaveStore.currentScreen.getString(40);
                }
                else if (this.homeRoster.wins < this.awayRoster.wins) {
                    s = String.valueOf(s) + SaveStore.currentScreen.getString(41);
                }
                else {
                    s = String.valueOf(s) + SaveStore.currentScreen.getString(42);
                }
                s = String.valueOf(s) + " (" + this.homeRoster.wins + ":" + this.awayRoster.wins + ")";
                this.messageBox.setText(s);
                this.messageBox.updateChildren();
                this.drawTimeout();
                break;
            }
            case 22: {
                this.messageBox.setText(SaveStore.currentScreen.getString(53));
                this.messageBox.updateChildren();
                this.drawTimeout();
                break;
            }
            case 20: {
                this.messageBox.setText(SaveStore.currentScreen.getString(54));
                this.messageBox.updateChildren();
                this.drawTimeout();
                break;
            }
            case 21: {
                SpriteSheet.drawSymbol(SaveStore.graphics, 6, SaveStore.screenWidth / 2 - 9, SaveStore.scaleY(203));
                break;
            }
            case 23: {
                String s = String.valueOf(SaveStore.currentScreen.getString(55)) + " ";
                if (this.homeRoster.wins > this.awayRoster.wins) {
                    s = String.valueOf(s) + SaveStore.currentScreen.getString(40);
                }
                else if (this.homeRoster.wins < this.awayRoster.wins) {
                    s = String.valueOf(s) + SaveStore.currentScreen.getString(41);
                }
                else {
                    s = String.valueOf(s) + SaveStore.currentScreen.getString(42);
                }
                s = String.valueOf(s) + " (" + this.homeRoster.wins + ":" + this.awayRoster.wins + ")";
                this.messageBox.setText(s);
                this.messageBox.updateChildren();
                this.drawTimeout();
                break;
            }
            case 24: {
                int n = 30;
                n += this.homeRoster.wins * 50 / 16;
                if (n > 80) {
                    n = 80;
                }
                SaveStore.maxPlayers = Math.max(SaveStore.maxPlayers, n);
                this.messageBox.setText(String.valueOf("Score: " + this.homeRoster.wins + " (" + n * 100 / 80 + "%).") + SaveStore.currentScreen.getString(43) + " " + SaveStore.maxPlayers * 100 / 80 + "%. " + SaveStore.currentScreen.getString(73));
                this.messageBox.updateChildren();
                SpriteSheet.drawSymbol(SaveStore.graphics, 4, SaveStore.screenWidth / 2, SaveStore.scaleY(203));
                break;
            }
            case 25: {
                int n2 = 30;
                n2 += this.homeRoster.wins * 50 / 20;
                if (n2 > 80) {
                    n2 = 80;
                }
                SaveStore.timeLimit = Math.max(SaveStore.timeLimit, n2);
                this.messageBox.setText(String.valueOf("Score: " + this.homeRoster.wins + " (" + n2 * 100 / 80 + "%).") + SaveStore.currentScreen.getString(44) + " " + SaveStore.timeLimit * 100 / 80 + "%. " + SaveStore.currentScreen.getString(73));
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
                this.drawTimeout();
                break;
            }
            case 12: {
                this.drawPenaltyResult();
                this.drawTimeout();
                break;
            }
            case 11: {
                this.drawPenaltyResult();
                this.drawTimeout();
                break;
            }
            case 14: {
                this.drawShotList();
                this.drawTimeout();
                break;
            }
        }
        if (SaveStore.speed > 0 && SaveStore.speed < 5 && this.phase != 14 && this.phase != 19 && this.phase != 22 && this.phase != 20 && !this.match.isActive()) {
            if (this.phase != 21 && SaveStore.speed != 3) {
                for (int n3 = 0; n3 < 5; ++n3) {
                    drawBall(SaveStore.graphics, (n3 < this.match.getPowerA()) ? 1 : 0, SaveStore.screenWidth - (n3 + 1) * 13, 3);
                }
            }
            this.drawNames();
            this.drawScores();
        }
        else if (!this.match.isActive() && SaveStore.speed >= 5) {
            this.drawTimer();
        }
        if ((SaveStore.speed == 1 || SaveStore.speed == 6) && (this.phase == 8 || this.phase == 9 || this.phase == 7) && this.phase != 10) {
            SpriteSheet.drawSymbol(SaveStore.graphics, 2, SaveStore.screenWidth / 2 - 9, SaveStore.scaleY(203));
            this.messageTimer += this.elapsed;
            if (this.messageTimer < 250) {
                switch (this.aim) {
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
            else if (this.messageTimer < 500) {
                switch (this.aim) {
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
                switch (this.aim) {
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
                this.messageTimer = 0;
            }
        }
        SpriteSheet.drawSymbol(SaveStore.graphics, 5, SaveStore.scaleX(1), SaveStore.scaleY(202));
    }

    private void paintScene() {
        try {
            SaveStore.graphics.setColor(118, 138, 82);
            SaveStore.graphics.fillRect(0, 0, SaveStore.screenWidth, SaveStore.screenHeight);
            SaveStore.graphics.setColor(0, 0, 255);
            if (!this.match.isActive()) {
                this.away.update(this.elapsed);
                this.home.update(this.elapsed);
                if (this.phase != 1) {
                    this.goalie.update(this.elapsed);
                }
                this.drawStadium(SaveStore.graphics, SaveStore.ticker.perspective, 0, 0);
                SaveStore.ticker.render(SaveStore.graphics, SaveStore.screenWidth / 2, 50);
            }
            else if (this.phase == 15) {
                this.home.update(this.elapsed);
            }
            this.paintState();
        }
        catch (final Exception error) {
            error.printStackTrace();
        }
    }

    // Left half comes from the stadium sheet, right half from its mirrored copy; n picks the frame
    private void drawStadium(final Graphics graphics, final int n, final int n2, final int n3) {
        final int n4 = this.stadiumImage.getWidth() >> 1;
        final int height = this.stadiumImage.getHeight();
        graphics.setClip(n2, n3, n4, height);
        graphics.drawImage(this.stadiumImage, n2 - n * n4, n3, 0);
        final int n5 = (n == 0) ? 1 : 0;
        graphics.setClip(n2 + n4, n3, n4, height);
        graphics.drawImage(this.mirroredStadium, n2 + n4 - n5 * n4, n3, 0);
        graphics.setClip(0, 0, SaveStore.screenWidth, SaveStore.screenHeight);
    }

    private static void drawBall(final Graphics graphics, final int nSeq, final int n, final int n2) {
        MatchScreen.ballSprite.setFrame(nSeq);
        MatchScreen.ballSprite.setPosition(n, n2);
        MatchScreen.ballSprite.paint(graphics);
    }

    private static void drawGlove(final Graphics graphics, final int nSeq, final int n, final int n2) {
        MatchScreen.gloveSprite.setFrame(nSeq);
        MatchScreen.gloveSprite.setPosition(n, n2);
        MatchScreen.gloveSprite.paint(graphics);
    }
}
