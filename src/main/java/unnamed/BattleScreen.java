/*
 * Runs the online lobby of the penalty game: fourteen Layout panels registered in a ScreenStack
 * (login, team, competitions, highscores, buddies, challenges, games, messages and others), driven
 * frame by frame through handleInput, which both reads key bits and paints. An integer state, set
 * mostly by the panels' Action callbacks, is advanced in handleInput once the shared
 * SaveStore.onlineClient reports results through its flags and booleans, so a request goes out in
 * one frame and its answer is consumed in a later one. start must run before handleInput because
 * it builds every panel, form and message box; stop saves the current screen in the client and
 * drops them. Matches are launched by setting SaveStore.gameMode and switching the midlet to
 * screen 3, and a later start that sees result state 32 reports the finished match and returns to
 * the saved screen.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Key input arrives as a bit mask; every accepted key branch requires delayTimer to be negative
 * and then sets it back to 200, so presses are rate-limited by elapsed time rather than by frame
 * count.
 */
public final class BattleScreen extends Screen {

    /**
     * Milliseconds left before another key press is accepted. handleInput subtracts each frame's
     * elapsed time; at 50 ms per frame a reset to 200 reaches 0 after four frames and -50 after
     * five, so the fifth frame may take the next press.
     */
    private int delayTimer;
    /**
     * True only from the end of start until stop; handleInput returns at once while it is false,
     * and isReady reports it.
     */
    public boolean active;
    private Mascot mascot;
    private ScreenStack navigator;
    public PenaltyClient gameState;
    public InputForm messageBox;
    /**
     * Index into scoreEntries of the row last picked; startSelected reads that row's name, value,
     * score, level and bonus, so it must still point at a filled row when requestOk arrives.
     */
    public int selectedIndex;
    /**
     * Seven rows built in start: indices 0 to 5 are highscore rows that start hidden in one
     * scrolling column, index 6 is the battle row in its own bar. The same array is passed to
     * onlineClient.requestList together with the navigator.
     */
    private ScoreItem[] scoreEntries;
    /**
     * Lobby state; apart from 0 each value is a power of two, but only one is held at a time and
     * every test uses ==. 128 is the idle value most branches return to. 32768 and 2048 mean
     * waiting for the server to accept a highscore match or a buddy battle, and in those two
     * states the normal navigation and painting are skipped.
     */
    public int state;
    /**
     * Shown while a request is pending (initial text 35) and, in the waiting states, with the
     * client's errorText.
     */
    public MessageBox waitBox;
    public MessageBox messageTicker;
    public MessageBox infoBar;
    /**
     * While true, handleInput only draws messageTicker and the symbol under it, and returns until
     * key bit 0x100 clears it; set when a closed competition is chosen.
     */
    public boolean showingMessage;
    /**
     * Frames that must pass on screen 1 while a request is pending before key bit 0x4000 may
     * cancel it; set back to 10 in start and after each cancel.
     */
    public int countdown;
    private long previousTime;
    private long currentTime;
    /**
     * Milliseconds between the last two handleInput calls; it drives both delayTimer and
     * splashTimer.
     */
    private long frameDelta;
    public ScrollList buddyList;
    public ScrollList competitionList;
    public ScrollList challengeList;
    public ScrollList gameList;
    public TextItem challengesButton;
    public TextItem gamesButton;
    public TextItem bestButton;
    public ScrollList messageList;
    public TextItem messagesButton;
    public TextPanel messageText;
    public TruncatedLabel selectedMessage;
    public TextPanel competitionText;
    /**
     * Set on login or signup and at construction; the next normal frame on screen 2 rebuilds the
     * competition list once and clears it.
     */
    public boolean refreshPending;
    public TextLabel selectedCompetition;
    /**
     * Copied from the chosen competition's enabled flag. When false, the highscore rows and
     * startSelected show text 80 in the ticker instead of starting a match; it is set back to true
     * when the competitions list has no selection.
     */
    public boolean competitionOpen;
    public Layout competitionsPanel;
    public Layout buddiesPanel;
    public Layout gamesPanel;
    public Layout loginPanel;
    public Layout teamPanel;
    public Layout highscoresPanel;
    public Layout buddyPanel;
    public Layout challengesPanel;
    public Layout competitionPanel;
    public Layout profilePanel;
    public Layout messagesPanel;
    public Layout messagePanel;
    public Layout deletePanel;
    public Layout descriptionPanel;
    /**
     * Lets the best-list button call requestNames only on its first press after each login or
     * signup.
     */
    public boolean firstShow;
    /**
     * Milliseconds the splash image stays up; while positive, handleInput draws it and returns
     * before reading the client or the keys.
     */
    private int splashTimer;
    private int rowHeight;
    /**
     * Title per navigator screen index, read by drawPage as labels[current]; a null entry draws no
     * title, and index 8 is replaced by the competition name.
     */
    public String[] labels;
    private Image splashImage;

    /**
     * Only the five shared lists are built here, sized in scaleX/scaleY design units; the buddy
     * and game lists are 70 units narrower and start 35 units in. Everything else is created in
     * start, which must run before the first frame.
     */
    public BattleScreen() {
        gameState = SaveStore.onlineClient;
        rowHeight = SaveStore.font.getHeight();
        buddyList = new ScrollList(SaveStore.screenWidth - SaveStore.scaleX(70), SaveStore.scaleY(80), rowHeight, SaveStore.scaleX(35), SaveStore.scaleY(90), SaveStore.graphics);
        competitionList = new ScrollList(SaveStore.screenWidth, SaveStore.scaleY(90), rowHeight, 0, SaveStore.scaleY(60), SaveStore.graphics);
        challengeList = new ScrollList(SaveStore.screenWidth, SaveStore.scaleY(90), rowHeight, 0, SaveStore.scaleY(60), SaveStore.graphics);
        gameList = new ScrollList(SaveStore.screenWidth - SaveStore.scaleX(70), SaveStore.scaleY(90), rowHeight, SaveStore.scaleX(35), SaveStore.scaleY(60), SaveStore.graphics);
        messageList = new ScrollList(SaveStore.screenWidth, SaveStore.scaleY(90), rowHeight, 0, SaveStore.scaleY(60), SaveStore.graphics);
        navigator = null;
        state = 0;
        messageBox = null;
        waitBox = null;
        messageTicker = null;
        infoBar = null;
        messageText = null;
        competitionText = null;
        countdown = 10;
        firstShow = true;
        refreshPending = true;
        splashTimer = 0;
        competitionOpen = true;
    }

    public final void start() {
        // The order must match the addScreen order at the end of start, since drawPage indexes
        // this array with navigator.current. labels[5] is the buddy name selected at start time
        // and doesn't follow later selections.
        labels = new String[14];
        labels[0] = SaveStore.texts.getString(1).toUpperCase();
        labels[1] = SaveStore.texts.getString(31).toUpperCase();
        labels[2] = SaveStore.texts.getString(56).toUpperCase();
        labels[3] = SaveStore.texts.getString(57).toUpperCase();
        labels[4] = SaveStore.texts.getString(60).toUpperCase();
        labels[5] = buddyList.selectedText();
        labels[6] = SaveStore.texts.getString(59).toUpperCase();
        labels[7] = SaveStore.texts.getString(58).toUpperCase();
        labels[8] = null;
        labels[9] = SaveStore.texts.getString(74).toUpperCase();
        labels[10] = null;
        labels[11] = SaveStore.texts.getString(81);
        labels[12] = SaveStore.texts.getString(87);
        labels[13] = "blablubb";
        // The result count decides where the lobby opens: 32 resumes after a finished match, 4
        // requests the highscore list at once, and any other value opens screen 0.
        state = gameState.takeResultCount();
        showingMessage = false;
        mascot = new Mascot();
        // Team 0 and kit 1 are reset each time the lobby opens, and the mascot is dressed with
        // them straight away.
        SaveStore.team = 0;
        SaveStore.kit = 1;
        refreshMascot(true);
        scoreEntries = new ScoreItem[7];
        // Keys are ignored for the first 200 ms of elapsed time after start.
        delayTimer = 200;
        countdown = 10;
        navigator = new ScreenStack();
        loginPanel = new Layout();
        teamPanel = new Layout();
        competitionsPanel = new Layout();
        highscoresPanel = new Layout();
        buddiesPanel = new Layout();
        buddyPanel = new Layout();
        challengesPanel = new Layout();
        gamesPanel = new Layout();
        competitionPanel = new Layout();
        profilePanel = new Layout();
        messagesPanel = new Layout();
        messagePanel = new Layout();
        deletePanel = new Layout();
        descriptionPanel = new Layout();
        messageBox = new InputForm(SaveStore.midlet, SaveStore.renderer);
        waitBox = new MessageBox(SaveStore.graphics, 10, 30, SaveStore.screenWidth - 20, SaveStore.screenHeight);
        waitBox.setText(SaveStore.texts.getString(35));
        waitBox.dispatchStart(null);
        messageTicker = new MessageBox(SaveStore.graphics, 10, 30, SaveStore.screenWidth - 20, SaveStore.screenHeight);
        // Screens at least 176 pixels wide get a box inset 30 design units on both sides; narrower
        // ones use a 5-unit left inset and run almost to the right edge.
        if (SaveStore.screenWidth >= 176) {
            infoBar = new MessageBox(SaveStore.graphics, SaveStore.scaleX(30), SaveStore.screenHeight / 2 - SaveStore.scaleY(5), SaveStore.screenWidth - SaveStore.scaleX(60), SaveStore.screenHeight);
        } else {
            infoBar = new MessageBox(SaveStore.graphics, SaveStore.scaleX(5), SaveStore.screenHeight / 2 - SaveStore.scaleY(5), SaveStore.screenWidth - SaveStore.scaleX(5), SaveStore.screenHeight);
        }
        messageText = new TextPanel(SaveStore.graphics, "abc", SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180));
        competitionText = new TextPanel(SaveStore.graphics, "abc", SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180));
        // Its text is set later as "text 81 (a/b)" from getMessageStats. It is enabled only while
        // the low 16-bit half of the stats is above zero: stats 0x00020003 shifted left then right
        // by 16 gives 3, so it is enabled; 0x00020000 gives 0.
        messagesButton = new TextItem("dummy", SaveStore.graphics, new Action() {
            public final boolean isEnabled() {
                if (SaveStore.getMessageStats() << 16 >> 16 > 0) {
                    return true;
                }
                return false;
            }

            public final void perform() {
            }
        });
        // Each Action in this group carries an option field that picks one branch of the same
        // switch: -1 cancels the request and leaves the lobby for midlet screen 1, 0 opens form
        // type 4 and sets state 16 (login), 1 opens form type 1 and sets state 8 (signup), 3
        // cancels the request and sets the navigator's pending screen to 0. This Hud uses -1.
        loginPanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new Action() {
            public int option = -1;

            public final void perform() {
                switch (option) {
                    case -1:
                        SaveStore.onlineClient.cancelRequest();
                        PenaltyClient.refreshAll();
                        SaveStore.midletApp.setScreen(1);
                        return;
                    case 0:
                        messageBox.show(4, SaveStore.texts.getString(26));
                        state = 16;
                        return;
                    case 1:
                        messageBox.show(1, SaveStore.texts.getString(25));
                        state = 8;
                        return;
                    case 3:
                        SaveStore.onlineClient.cancelRequest();
                        BattleScreen.getNavigator(BattleScreen.this).setPending(0);
                        break;
                    default:
                        break;
                }
            }

            public final boolean isEnabled() {
                return true;
            }
        }));
        loginPanel.add(new Hud(SaveStore.graphics, 1, (short) 1, new AlwaysActive()));
        SceneNode loginBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(30), 0, SaveStore.scaleY(60), SaveStore.graphics);
        // Option 0 of the shared switch: the login form, completed by handleInput in state 16.
        loginBar.add(new TextItem(SaveStore.texts, 26, SaveStore.graphics, new Action() {
            public int option = 0;

            public final void perform() {
                switch (option) {
                    case -1:
                        SaveStore.onlineClient.cancelRequest();
                        PenaltyClient.refreshAll();
                        SaveStore.midletApp.setScreen(1);
                        return;
                    case 0:
                        messageBox.show(4, SaveStore.texts.getString(26));
                        state = 16;
                        return;
                    case 1:
                        messageBox.show(1, SaveStore.texts.getString(25));
                        state = 8;
                        return;
                    case 3:
                        SaveStore.onlineClient.cancelRequest();
                        BattleScreen.getNavigator(BattleScreen.this).setPending(0);
                        break;
                    default:
                        break;
                }
            }

            public final boolean isEnabled() {
                return true;
            }
        }));
        // Option 1 of the shared switch: the signup form, completed by handleInput in state 8.
        loginBar.add(new TextItem(SaveStore.texts, 25, SaveStore.graphics, new Action() {
            public int option = 1;

            public final void perform() {
                switch (option) {
                    case -1:
                        SaveStore.onlineClient.cancelRequest();
                        PenaltyClient.refreshAll();
                        SaveStore.midletApp.setScreen(1);
                        return;
                    case 0:
                        messageBox.show(4, SaveStore.texts.getString(26));
                        state = 16;
                        return;
                    case 1:
                        messageBox.show(1, SaveStore.texts.getString(25));
                        state = 8;
                        return;
                    case 3:
                        SaveStore.onlineClient.cancelRequest();
                        BattleScreen.getNavigator(BattleScreen.this).setPending(0);
                        break;
                    default:
                        break;
                }
            }

            public final boolean isEnabled() {
                return true;
            }
        }));
        loginPanel.add(loginBar);
        teamPanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new BoundTask(navigator, 0)));
        teamPanel.add(new Hud(SaveStore.graphics, 0, (short) 1, new AlwaysActive()));
        Bar teamBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(130), 0, SaveStore.scaleY(80), SaveStore.graphics);
        // Confirming the team sends kit, team and both best levels with saveProfile, then opens
        // the competitions screen (index 2); state 128 drops any earlier form state.
        teamBar.add(new TextItem("", SaveStore.graphics, new Action() {
            public final void perform() {
                state = 128;
                SaveStore.onlineClient.saveProfile(SaveStore.kit, SaveStore.team, SaveStore.bestShootingLevel, SaveStore.bestKeepingLevel);
                BattleScreen.getNavigator(BattleScreen.this).switchTo(2);
            }

            public final boolean isEnabled() {
                return true;
            }
        }));
        teamPanel.add(teamBar);
        // Same switch as the login actions with option 3: cancel the client request and make
        // screen 0 the pending one.
        competitionsPanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new Action() {
            public int option = 3;

            public final void perform() {
                switch (option) {
                    case -1:
                        SaveStore.onlineClient.cancelRequest();
                        PenaltyClient.refreshAll();
                        SaveStore.midletApp.setScreen(1);
                        return;
                    case 0:
                        messageBox.show(4, SaveStore.texts.getString(26));
                        state = 16;
                        return;
                    case 1:
                        messageBox.show(1, SaveStore.texts.getString(25));
                        state = 8;
                        return;
                    case 3:
                        SaveStore.onlineClient.cancelRequest();
                        BattleScreen.getNavigator(BattleScreen.this).setPending(0);
                        break;
                    default:
                        break;
                }
            }

            public final boolean isEnabled() {
                return true;
            }
        }));
        competitionsPanel.add(new Hud(SaveStore.graphics, 3, (short) 1, new AlwaysActive()));
        competitionsPanel.add(competitionList);
        highscoresPanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new BoundTask(navigator, 8)));
        highscoresPanel.add(new Hud(SaveStore.graphics, 3, (short) 2, new AlwaysActive()));
        highscoresPanel.add(new Hud(SaveStore.graphics, 1, (short) 1, new AlwaysActive()));
        // Highscore rows use a 30-unit row height; the battle row sits in a separate Bar 15 units
        // tall just above them.
        SceneNode scoreColumn = new ScrollList(SaveStore.screenWidth - SaveStore.scaleX(70), SaveStore.scaleY(90), SaveStore.scaleY(30), SaveStore.scaleX(37), SaveStore.scaleY(80), SaveStore.graphics);
        SceneNode battleColumn = new Bar(SaveStore.screenWidth - SaveStore.scaleX(70), SaveStore.scaleY(15), SaveStore.scaleX(37), SaveStore.scaleY(50), SaveStore.graphics);
        for (int i = 0; i < scoreEntries.length; i++) {
            final int slot = i;
            SceneNode column;
            // the last entry is the single battle, the others are highscore slots
            if (i == scoreEntries.length - 1) {
                // perform refuses while the competition is closed; otherwise it records the slot
                // both here and in the client, sends this row's name with the room name through
                // sendPair, and sets state 32768, so handleInput waits for requestOk and then
                // calls startSelected. isEnabled follows the row's content visibility, so a row
                // with no visible content can't be chosen.
                scoreEntries[i] = new ScoreItem("!            Lonely Battle            !", new Action() {
                    public int index = slot;

                    public final void perform() {
                        if (!competitionOpen) {
                            messageTicker.setText(SaveStore.texts.getString(80));
                            showingMessage = true;
                            return;
                        }
                        selectedIndex = index;
                        SaveStore.onlineClient.selectedSlot = index;
                        SaveStore.onlineClient.sendPair(BattleScreen.getScoreEntries(BattleScreen.this)[selectedIndex].nameText, SaveStore.onlineClient.roomName);
                        state = 32768;
                    }

                    public final boolean isEnabled() {
                        return BattleScreen.getScoreEntries(BattleScreen.this)[index].isContentVisible();
                    }
                }, SaveStore.graphics);
                column = battleColumn;
            } else {
                // Same action for the six highscore slots, which start with visible = false.
                scoreEntries[i] = new ScoreItem("!            highscoreDummy           !", new Action() {
                    public int index = slot;

                    public final void perform() {
                        if (!competitionOpen) {
                            messageTicker.setText(SaveStore.texts.getString(80));
                            showingMessage = true;
                            return;
                        }
                        selectedIndex = index;
                        SaveStore.onlineClient.selectedSlot = index;
                        SaveStore.onlineClient.sendPair(BattleScreen.getScoreEntries(BattleScreen.this)[selectedIndex].nameText, SaveStore.onlineClient.roomName);
                        state = 32768;
                    }

                    public final boolean isEnabled() {
                        return BattleScreen.getScoreEntries(BattleScreen.this)[index].isContentVisible();
                    }
                }, SaveStore.graphics);
                scoreEntries[i].visible = false;
                column = scoreColumn;
            }
            column.add(scoreEntries[i]);
            scoreEntries[i].enabled = true;
        }

        highscoresPanel.add(battleColumn);
        highscoresPanel.add(scoreColumn);
        buddiesPanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new BoundTask(navigator, 8)));
        buddiesPanel.add(new Hud(SaveStore.graphics, 1, (short) 1, new AlwaysActive()));
        Bar nameBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(15), 0, SaveStore.scaleY(60), SaveStore.graphics);
        // Option 0 opens the buddy name form (type 5) and sets state 512; handleInput then sends
        // the name and waits in state 1024. Option 1, used on the buddy screen, sends the selected
        // buddy with flag true, removes it from the name list and sets state 256 so the buddy list
        // is rebuilt.
        nameBar.add(new TextItem(SaveStore.texts.getString(65), SaveStore.graphics, new Action() {
            public int option = 0;

            public final void perform() {
                switch (option) {
                    case 0:
                        messageBox.show(5, SaveStore.texts.getString(60));
                        state = 512;
                        break;
                    case 1:
                        SaveStore.onlineClient.sendSelection(buddyList.selectedText(), true);
                        SaveStore.onlineClient.removeName(buddyList.selectedText());
                        state = 256;
                        break;
                    default:
                        return;
                }
            }

            public final boolean isEnabled() {
                return true;
            }
        }));
        buddiesPanel.add(nameBar);
        buddiesPanel.add(buddyList);
        buddyPanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new BoundTask(navigator, 4)));
        buddyPanel.add(new Hud(SaveStore.graphics, 1, (short) 1, new AlwaysActive()));
        SceneNode choiceBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(30), 0, SaveStore.scaleY(60), SaveStore.graphics);
        // Option 1 of the buddy switch: remove the selected buddy.
        choiceBar.add(new TextItem(SaveStore.texts, 66, SaveStore.graphics, new Action() {
            public int option = 1;

            public final void perform() {
                switch (option) {
                    case 0:
                        messageBox.show(5, SaveStore.texts.getString(60));
                        state = 512;
                        break;
                    case 1:
                        SaveStore.onlineClient.sendSelection(buddyList.selectedText(), true);
                        SaveStore.onlineClient.removeName(buddyList.selectedText());
                        state = 256;
                        break;
                    default:
                        return;
                }
            }

            public final boolean isEnabled() {
                return true;
            }
        }));
        // State 2048 is set before the room, map and pair requests go out; handleInput waits in
        // that state until requestOk and then calls startBattle against the buddy selected here.
        choiceBar.add(new TextItem(SaveStore.texts, 67, SaveStore.graphics, new Action() {
            public final void perform() {
                state = 2048;
                SaveStore.onlineClient.sendRoomQuery();
                SaveStore.onlineClient.sendMapQuery(buddyList.selectedText());
                SaveStore.onlineClient.sendPair(buddyList.selectedText(), SaveStore.onlineClient.roomName);
            }

            public final boolean isEnabled() {
                return true;
            }
        }));
        buddyPanel.add(choiceBar);
        challengesPanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new BoundTask(navigator, 8)));
        challengesPanel.add(new Hud(SaveStore.graphics, 1, (short) 1, new AlwaysActive()));
        challengesPanel.add(challengeList);
        gamesPanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new BoundTask(navigator, 8)));
        gamesPanel.add(new Hud(SaveStore.graphics, 1, (short) 1, new AlwaysActive()));
        gamesPanel.add(gameList);
        competitionPanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new BoundTask(navigator, 2)));
        competitionPanel.add(new Hud(SaveStore.graphics, 1, (short) 1, new AlwaysActive()));
        SceneNode pageList = new ScrollList(SaveStore.screenWidth, SaveStore.scaleY(100), rowHeight, 0, SaveStore.scaleY(60), SaveStore.graphics);

        // stop doesn't clear bestButton, challengesButton or gamesButton, so a later start reuses
        // these three objects and their actions instead of building new ones.
        if (bestButton == null) {
            // Enabled only when the chosen competition is named exactly "ALLTIME BEST" (a
            // case-sensitive test, unlike the upper-cased ones elsewhere). The first press after a
            // login also requests the buddy names; state 256 then rebuilds the buddy list and
            // switches to screen 4.
            bestButton = new TextItem(SaveStore.texts, 60, SaveStore.graphics, new Action() {
                public final void perform() {
                    if (firstShow) {
                        firstShow = false;
                        SaveStore.onlineClient.requestNames();
                    }

                    state = 256;
                }

                public final boolean isEnabled() {
                    if (SaveStore.onlineClient.competitionName.compareTo("ALLTIME BEST") == 0) {
                        return true;
                    }
                    return false;
                }
            });
        }

        if (challengesButton == null) {
            // Opens the challenges screen (6) only while the list has entries; its label gets the
            // count whenever that list is rebuilt.
            challengesButton = new TextItem("--", SaveStore.graphics, new Action() {
                public final void perform() {
                    BattleScreen.getNavigator(BattleScreen.this).switchTo(6);
                }

                public final boolean isEnabled() {
                    if (challengeList != null && challengeList.itemCount > 0) {
                        return true;
                    }
                    return false;
                }
            });
        }

        if (gamesButton == null) {
            // Opens the games screen (7) only while the game list has entries; its label shows the
            // matching and total game counts.
            gamesButton = new TextItem("--", SaveStore.graphics, new Action() {
                public final void perform() {
                    BattleScreen.getNavigator(BattleScreen.this).switchTo(7);
                }

                public final boolean isEnabled() {
                    if (gameList != null && gameList.itemCount > 0) {
                        return true;
                    }
                    return false;
                }
            });
        }

        pageList.add(bestButton);
        pageList.add(gamesButton);
        pageList.add(challengesButton);
        // Requests the highscore list for the current room again, passing scoreEntries and the
        // navigator.
        pageList.add(new TextItem(SaveStore.texts, 67, SaveStore.graphics, new Action() {
            public final void perform() {
                SaveStore.onlineClient.requestList(SaveStore.onlineClient.roomName, BattleScreen.getScoreEntries(BattleScreen.this), BattleScreen.getNavigator(BattleScreen.this));
            }

            public final boolean isEnabled() {
                return true;
            }
        }));
        competitionPanel.add(pageList);
        profilePanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new BoundTask(navigator, 0)));
        profilePanel.add(new Hud(SaveStore.graphics, 3, (short) 1, new BoundTask(navigator, 2)));
        Bar helpBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(130), 0, SaveStore.scaleY(80), SaveStore.graphics);
        helpBar.add(new TextItem("", SaveStore.graphics, new BoundTask(navigator, 2)));
        profilePanel.add(helpBar);
        messagesPanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new BoundTask(navigator, 2)));
        messagesPanel.add(messageList);
        messagePanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new BoundTask(navigator, 10)));
        messagePanel.add(new Hud(SaveStore.graphics, 10, (short) 2, new BoundTask(navigator, 12)));
        messagePanel.add(messageText);
        deletePanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new BoundTask(navigator, 11)));
        SceneNode confirmBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(30), 0, SaveStore.scaleY(60), SaveStore.graphics);
        // Removes the selected message by its data, refreshes the counter label and reloads the
        // message list. A return of 0 from removeMessages sends the view back to the competitions
        // screen (2); any other value returns to the message list (10).
        confirmBar.add(new TextItem(SaveStore.texts, 82, SaveStore.graphics, new Action() {
            public final void perform() {
                int unread = SaveStore.removeMessages(selectedMessage.data);
                // two 16-bit counts packed into one int
                int stats = SaveStore.getMessageStats();
                // The high half is shown first: stats 0x00050002 gives 5 and 2, so the label reads
                // "(5/2)".
                messagesButton.text = SaveStore.texts.getString(81) + " (" + (stats >> 16) + "/" + (stats << 16 >> 16) + ")";
                if (SaveStore.loadMessages(messageList)) {
                    messageList.attach(messagesPanel);
                    messagesPanel.reset();
                }
                if (unread == 0) {
                    BattleScreen.getNavigator(BattleScreen.this).switchTo(2);
                } else {
                    BattleScreen.getNavigator(BattleScreen.this).switchTo(10);
                }
            }

            public final boolean isEnabled() {
                return true;
            }
        }));
        confirmBar.add(new TextItem(SaveStore.texts, 83, SaveStore.graphics, new BoundTask(navigator, 11)));
        deletePanel.add(confirmBar);
        descriptionPanel.add(new Hud(SaveStore.graphics, 5, (short) 0, new BoundTask(navigator, 2)));
        // Registers with the competition's address when not yet registered, then sets state 65536
        // so the next frame rebuilds the challenge and game lists and opens screen 8. bestButton
        // becomes selectable only for "ALLTIME BEST", compared after upper-casing both sides.
        descriptionPanel.add(new Hud(SaveStore.graphics, 11, (short) 2, new Action() {
            public final void perform() {
                if (!selectedCompetition.registered) {
                    SaveStore.onlineClient.label(selectedCompetition.address);
                }
                state = 65536;
                boolean best = SaveStore.onlineClient.competitionName.toUpperCase().compareTo("ALLTIME BEST".toUpperCase()) == 0;
                bestButton.selectable = best;
            }

            public final boolean isEnabled() {
                return true;
            }
        }));
        descriptionPanel.add(competitionText);
        // Registration order fixes the screen indices used everywhere: 0 login, 1 team, 2
        // competitions, 3 highscores, 4 buddies, 5 buddy, 6 challenges, 7 games, 8 competition, 9
        // profile, 10 messages, 11 message, 12 delete, 13 description.
        navigator.addScreen(loginPanel);
        navigator.addScreen(teamPanel);
        navigator.addScreen(competitionsPanel);
        navigator.addScreen(highscoresPanel);
        navigator.addScreen(buddiesPanel);
        navigator.addScreen(buddyPanel);
        navigator.addScreen(challengesPanel);
        navigator.addScreen(gamesPanel);
        navigator.addScreen(competitionPanel);
        navigator.addScreen(profilePanel);
        navigator.addScreen(messagesPanel);
        navigator.addScreen(messagePanel);
        navigator.addScreen(deletePanel);
        navigator.addScreen(descriptionPanel);
        navigator.startFirst();
        // A finished match (state 32) returns to the screen stop saved in lastScreen; any other
        // state starts over at screen 0.
        if (state != 32) {
            navigator.setPending(0);
        } else {
            navigator.switchTo(gameState.lastScreen);
        }
        // State 4 asks for the highscore list at once; the state value itself stays 4.
        switch (state) {
            case 4:
                gameState.requestList(gameState.roomName, scoreEntries, navigator);
                break;
            default:
                break;
        }
        // Both timestamps start equal, so the first frame's delta is just the time until that
        // frame.
        currentTime = previousTime = System.currentTimeMillis();
        frameDelta = 0L;
        active = true;
    }

    public final void stop() {
        // Saving the current screen lets start return there after a match. The panels, forms and
        // labels are nulled here, but the five lists and the three page buttons are kept.
        gameState.lastScreen = navigator.current;
        active = false;
        loginPanel = null;
        teamPanel = null;
        competitionsPanel = null;
        highscoresPanel = null;
        buddiesPanel = null;
        buddyPanel = null;
        challengesPanel = null;
        gamesPanel = null;
        competitionPanel = null;
        profilePanel = null;
        messagesPanel = null;
        messagePanel = null;
        deletePanel = null;
        descriptionPanel = null;
        labels = null;
        splashImage = null;
        navigator = null;
        messageBox = null;
        waitBox = null;
        messageTicker = null;
        selectedMessage = null;
        messagesButton = null;
        mascot = null;
        SaveStore.sound.stop();
    }

    public final boolean isReady() {
        return active;
    }

    /**
     * Plays against the buddy chosen in the buddy list, with game mode 2 and forceLocal true.
     * After the match, state 32 in mode 2 calls createGame and, because forceLocal is set, ends in
     * state 65536 instead of requesting the highscore list again.
     */
    private void startBattle() {
        SaveStore.gameMode = 2;
        SaveStore.onlineMatch = true;
        gameState.localName = buddyList.selectedText();
        gameState.setLocalInfo(gameState.localName, gameState.lastLevelB, gameState.lastLevelA);
        gameState.forceLocal = true;
        PenaltyClient.refreshAll();
        SaveStore.midletApp.setScreen(3);
    }

    /**
     * Mode 4 plays an accepted challenge with the name and game set when it was picked on screen
     * 6; after the match the result path sends actor data and removes the game entry.
     */
    private void answerChallenge() {
        SaveStore.gameMode = 4;
        gameState.setLocalInfo(gameState.localName, gameState.lastLevelB, gameState.lastLevelA);
        SaveStore.onlineMatch = true;
        PenaltyClient.refreshAll();
        SaveStore.midletApp.setScreen(3);
    }

    /**
     * Mode 3 replays a finished game picked on screen 7; the selection has already filled
     * gameState, so no local info is set here, and after the match leaveResults runs.
     */
    private static void watchAnswer() {
        SaveStore.gameMode = 3;
        SaveStore.onlineMatch = true;
        PenaltyClient.refreshAll();
        SaveStore.midletApp.setScreen(3);
    }

    /**
     * Copies the chosen highscore row into the client. valueText must be a decimal integer or
     * parseInt throws NumberFormatException; bonus, score and level are narrowed to byte, so 200
     * becomes -56. forceLocal false makes the post-match path request the highscore list again.
     */
    private void startSelected() {
        if (!competitionOpen) {
            messageTicker.setText(SaveStore.texts.getString(80));
            showingMessage = true;
            return;
        }
        SaveStore.gameMode = 2;
        SaveStore.onlineMatch = true;
        gameState.pageA = Integer.parseInt(scoreEntries[selectedIndex].valueText);
        gameState.localName = scoreEntries[selectedIndex].nameText;
        gameState.lastLevelC = (byte) scoreEntries[selectedIndex].bonus;
        gameState.forceLocal = false;
        gameState.setLocalInfo(gameState.localName, (byte) scoreEntries[selectedIndex].score, (byte) scoreEntries[selectedIndex].level);
        PenaltyClient.refreshAll();
        SaveStore.midletApp.setScreen(3);
    }

    /**
     * Sends the text query for the current game, then removes that game from the store.
     */
    private void leaveResults() {
        gameState.sendTextQuery(gameState.currentGame);
        SaveStore.removeGame(gameState.currentGame);
    }

    /**
     * Called once per frame with the pressed-key bit mask. Block order matters because several
     * return early: splash, closed connection, an open form, a pending request and the message
     * ticker each end the frame before the later steps, and the normal branch ends with painting.
     */
    public final void handleInput(int key) {
        if (!active) {
            return;
        }

        // Calculate time delta for animations and timers
        previousTime = currentTime;
        currentTime = System.currentTimeMillis();
        frameDelta = currentTime - previousTime;

        // Update input delay timer
        delayTimer = (int) (delayTimer - frameDelta);

        // Handle splash screen countdown
        if (splashTimer > 0) {
            drawPage();
            return;
        }

        // Runs before every flag test below, so a retry this frame can already change the flags
        // read afterwards.
        SaveStore.onlineClient.tickRetry();

        // Handle connection closed state
        if ((SaveStore.onlineClient.flags & PenaltyClient.flagClosed) != 0L) {
            // Subtracting the flag clears its bit only because the test above proved it set;
            // flagSent and flagQuery are cleared the same way further down. After this the view is
            // back at screen 0 with no pending requests and state 0.
            SaveStore.onlineClient.flags = SaveStore.onlineClient.flags - PenaltyClient.flagClosed;
            navigator.switchTo(0);
            SaveStore.onlineClient.pendingCount = 0;
            SaveStore.onlineClient.clearFlags();
            state = 0;
            return;
        }

        // In state 1024 flagQuery means the buddy name was refused: the name form reopens with the
        // error text and the flow waits in 512 again.
        if (state == 1024 && (SaveStore.onlineClient.flags & PenaltyClient.flagQuery) != 0L) {
            messageBox.show(5, SaveStore.texts.getString(60) + "\n" + SaveStore.onlineClient.errorText);
            state = 512;
        }

        // In state 1024 flagWait means the buddy was accepted: the typed name is added to the
        // unique names and state 256 rebuilds the buddy list.
        if (state == 1024 && (SaveStore.onlineClient.flags & PenaltyClient.flagWait) != 0L) {
            if (buddyList != null) {
                SaveStore.onlineClient.addUniqueName(messageBox.buddyName);
            } else {
                SaveStore.onlineClient.requestNames();
            }
            state = 256;
        }

        // A signup (state 1) or login (state 2) that raised flagSent reopens its form with the
        // client's errorText.
        if (state == 1 && (SaveStore.onlineClient.flags & PenaltyClient.flagSent) != 0L) {
            messageBox.show(1, SaveStore.texts.getString(25) + "\n" + SaveStore.onlineClient.errorText);
            state = 8;
        }

        if (state == 2 && (SaveStore.onlineClient.flags & PenaltyClient.flagSent) != 0L) {
            messageBox.show(4, SaveStore.texts.getString(26) + "\n" + SaveStore.onlineClient.errorText);
            state = 16;
        }

        // Handle login credential input (state 16)
        if (state == 16) {
            // While the form reports active == 1 the frame ends here, so nothing else in the lobby
            // runs until it closes.
            if (messageBox.active == 1) {
                return;
            }

            state = 2;
            // A null playerName after the form closes returns to screen 0 instead of logging in;
            // clearing a leftover flagSent lets the state 2 check react only to this login.
            if (messageBox.playerName != null) {
                refreshPending = true;
                firstShow = true;
                SaveStore.onlineClient.login(messageBox.playerName, messageBox.password);
            } else {
                navigator.switchTo(0);
            }

            if ((SaveStore.onlineClient.flags & PenaltyClient.flagSent) != 0L) {
                SaveStore.onlineClient.flags = SaveStore.onlineClient.flags - PenaltyClient.flagSent;
            }
        }

        if (state == 512) {
            // Same wait as for the login form; a null buddyName after closing goes back to the
            // buddies screen (4) in state 128 instead of sending.
            if (messageBox.active == 1) {
                return;
            }

            state = 1024;
            if (messageBox.buddyName != null) {
                SaveStore.onlineClient.sendSelection(messageBox.buddyName, false);
            } else {
                state = 128;
                navigator.switchTo(4);
            }

            if ((SaveStore.onlineClient.flags & PenaltyClient.flagQuery) != 0L) {
                SaveStore.onlineClient.flags = SaveStore.onlineClient.flags - PenaltyClient.flagQuery;
            }
        }

        // Send the reply to the selected message (state 262144)
        if (state == 262144) {
            if (messageBox.active == 1) {
                return;
            }

            state = 128;
            // A null messageText means nothing is sent; either way the state returns to 128. A
            // sent reply is marked with 1 in the store and on the label, which hides the reply
            // offer on screen 11.
            if (messageBox.messageText != null) {
                SaveStore.onlineClient.sendBytesNamed(selectedMessage.data, messageBox.messageText, selectedMessage.type);
                SaveStore.markMessages(selectedMessage.data, 1);
                selectedMessage.replied = true;
            }
        }

        // Handle signup form response (state 8)
        if (state == 8) {
            if (messageBox.active == 1) {
                return;
            }

            // Same shape as the login branch, but register is called and state 1 is checked for
            // errors.
            state = 1;
            if (messageBox.playerName != null) {
                refreshPending = true;
                firstShow = true;
                SaveStore.onlineClient.register(messageBox.playerName, messageBox.password);
            } else {
                navigator.switchTo(0);
            }

            if ((SaveStore.onlineClient.flags & PenaltyClient.flagSent) != 0L) {
                SaveStore.onlineClient.flags = SaveStore.onlineClient.flags - PenaltyClient.flagSent;
            }
        }

        // Handle pending network requests
        if (SaveStore.onlineClient.hasPending()) {
            waitBox.updateChildren();

            // allow cancelling after a short wait
            if (navigator.current == 1) {
                // countdown drops once per pending frame on screen 1, so starting from 10 the
                // cancel key works from the tenth such frame on, provided delayTimer has also run
                // out. Cancelling zeroes the pending count, cancels the request, clears the flags,
                // returns to screen 0 and sets state 0.
                countdown--;
                if (countdown <= 0 && delayTimer < 0 && (key & 0x4000) != 0) {
                    delayTimer = 200;
                    countdown = 10;
                    SaveStore.onlineClient.pendingCount = 0;
                    navigator.switchTo(0);
                    SaveStore.onlineClient.cancelRequest();
                    SaveStore.onlineClient.clearFlags();
                    state = 0;
                }
            }
            return;
        }

        // Handle successful connection completion
        if ((state == 1 || state == 2) && SaveStore.onlineClient.isOnline()) {
            state = 128;
            if (SaveStore.onlineClient.usingDefaultActor) {
                navigator.switchTo(1);
            } else {
                toggleKit(true, false);
                navigator.switchTo(9);
            }
        }

        // Handle message ticker display
        if (showingMessage) {
            messageTicker.updateChildren();
            SpriteSheet.drawSymbol(SaveStore.graphics, 3, SaveStore.screenWidth / 2 - 5, SaveStore.scaleY(203));
            // Only key bit 0x100 dismisses the ticker, and only after delayTimer has run out.
            if (delayTimer < 0 && (key & 0x100) != 0) {
                delayTimer = 200;
                showingMessage = false;
            }
            return;
        }

        // A finished login refreshes the message counter label once.
        if (SaveStore.onlineClient.loginDone) {
            SaveStore.onlineClient.loginDone = false;
            int stats = SaveStore.getMessageStats();
            messagesButton.text = SaveStore.texts.getString(81) + " (" + (stats >> 16) + "/" + (stats << 16 >> 16) + ")";
        }

        // The competition list is rebuilt whenever the client reports requestSent. The store
        // returns seven strings per competition, so i steps by 7 and the array length must be a
        // multiple of 7; field 4 and 5 are compared with utcTime and field 6 is passed as true
        // when it equals 1.
        if (SaveStore.onlineClient.requestSent) {
            SaveStore.onlineClient.requestSent = false;
            competitionList.clear();
            String[] competitions = SaveStore.searchCompetitions(SaveStore.onlineClient.culture);

            for (int i = 0; i < competitions.length; i += 7) {
                // Check if competition is currently active based on time
                boolean isActive =
                    SaveStore.onlineClient.utcTime > Long.parseLong(competitions[i + 4]) &&
                    SaveStore.onlineClient.utcTime < Long.parseLong(competitions[i + 5]) ||
                    Long.parseLong(competitions[i + 4]) == 0L;

                // && binds tighter than ||, so a start value of 0 makes the competition active
                // whatever the end value; otherwise utcTime must lie strictly between start and
                // end. Example: start 100, end 200 is active at 150 but not at 100 or 250.
                competitionList.add(new TextLabel(competitions[i],
                                                   competitions[i + 1],
                                                   competitions[i + 2],
                                                   isActive,
                                                   Integer.parseInt(competitions[i + 6]) == 1,
                                                   SaveStore.graphics,
                                                   new AlwaysActive()));
            }

            // An empty, non-acting row separates the competitions from the messages button, which
            // is appended last.
            competitionList.add(new TextItem("", SaveStore.graphics, new NullTicker()));

            int stats = SaveStore.getMessageStats();
            messagesButton.text = SaveStore.texts.getString(81) + " (" + (stats >> 16) + "/" + (stats << 16 >> 16) + ")";

            competitionList.add(messagesButton);
            competitionList.attach(competitionsPanel);
            competitionsPanel.reset();
        }

        // Rebuilds the challenge list from the client's parallel arrays, keeping only entries
        // whose title equals the current room, and puts their count in the button label.
        if (SaveStore.onlineClient.hasNewData) {
            SaveStore.onlineClient.hasNewData = false;

            if (challengeList != null) {
                challengeList.clear();
                int listed = 0;

                for (int i = 0; i < SaveStore.onlineClient.names.length; i++) {
                    if (SaveStore.onlineClient.titles[i].compareTo(gameState.roomName) == 0) {
                        listed++;
                        challengeList.add(new StringItem(SaveStore.onlineClient.keys[i],
                                                          SaveStore.onlineClient.names[i],
                                                          i,
                                                          SaveStore.graphics,
                                                          new AlwaysActive()));
                    }
                }

                challengesButton.text = SaveStore.texts.getString(59).toUpperCase() + " (" + listed + ")";
                challengeList.attach(challengesPanel);
            }
        }

        // Games list: first the games not yet matched, as rows with index -1 that do nothing when
        // selected on screen 7, then each stored game of the current room. Example: countGames 5
        // and countMatchingGames 3 give a two-slot array for collectGameNames and the label
        // "(3/5)".
        if (SaveStore.onlineClient.listReady) {
            SaveStore.onlineClient.listReady = false;
            gameList.clear();

            int totalGames = SaveStore.countGames(SaveStore.onlineClient.host, SaveStore.onlineClient.roomName);
            int playedGames = SaveStore.countMatchingGames(SaveStore.onlineClient.otherNames, SaveStore.onlineClient.host, SaveStore.onlineClient.roomName);

            if (totalGames - playedGames > 0) {
                String[] allNames = new String[totalGames - playedGames];
                String[] foundNames;

                if ((foundNames = SaveStore.collectGameNames(SaveStore.onlineClient.otherNames, SaveStore.onlineClient.host, SaveStore.onlineClient.roomName, allNames)) != null) {
                    for (int i = 0; i < foundNames.length; i++) {
                        gameList.add(new ResultItem(foundNames[i], -1, SaveStore.graphics, new AlwaysActive()));
                    }
                }
            }

            for (int i = 0; i < SaveStore.onlineClient.otherNames.length; i++) {
                String[] gameInfo = new String[7];
                gameInfo[3] = "-1";
                String[] loaded;

                // Slot 3 is preset to the "-1" literal and compared by reference, so a game is
                // listed only when loadGameInfo returns an array holding a different String object
                // there and slot 6 names the current room.
                if ((loaded = SaveStore.loadGameInfo(SaveStore.onlineClient.otherNames[i], gameInfo))[3] != "-1" && loaded[6].compareTo(SaveStore.onlineClient.roomName) == 0) {
                    gameList.add(new ResultItem(loaded, SaveStore.onlineClient.countGoals(i) + "", i, SaveStore.graphics, new AlwaysActive()));
                }
            }

            gameList.attach(gamesPanel);
            gamesButton.text = SaveStore.texts.getString(58).toUpperCase() + " (" + playedGames + "/" + totalGames + ")";
        }

        // The screen index is read once here; navigation later in this frame doesn't change which
        // branches below run.
        int current = navigator.current;

        // Reached after createGame: the games list is rebuilt, then forceLocal decides between
        // requesting the highscore list (state 4) and the game table path (state 65536 with
        // awaitingHost set).
        if (state == 131072) {
            gameList.clear();
            int totalGames = SaveStore.countGames(SaveStore.onlineClient.host, SaveStore.onlineClient.roomName);
            int playedGames = SaveStore.countMatchingGames(SaveStore.onlineClient.otherNames, SaveStore.onlineClient.host, SaveStore.onlineClient.roomName);

            if (totalGames - playedGames > 0) {
                String[] allNames = new String[totalGames - playedGames];
                String[] foundNames;

                if ((foundNames = SaveStore.collectGameNames(SaveStore.onlineClient.otherNames, SaveStore.onlineClient.host, SaveStore.onlineClient.roomName, allNames)) != null) {
                    for (int i = 0; i < foundNames.length; i++) {
                        gameList.add(new ResultItem(foundNames[i], -1, SaveStore.graphics, new AlwaysActive()));
                    }
                }
            }

            for (int i = 0; i < SaveStore.onlineClient.otherNames.length; i++) {
                String[] gameInfo = new String[7];
                gameInfo[3] = "-1";
                String[] loaded;

                if ((loaded = SaveStore.loadGameInfo(SaveStore.onlineClient.otherNames[i], gameInfo))[3] != "-1" && loaded[6].compareTo(SaveStore.onlineClient.roomName) == 0) {
                    gameList.add(new ResultItem(loaded, SaveStore.onlineClient.countGoals(i) + "", i, SaveStore.graphics, new AlwaysActive()));
                }
            }

            gameList.attach(gamesPanel);
            gamesButton.text = SaveStore.texts.getString(58).toUpperCase() + " ("
                    + SaveStore.countMatchingGames(SaveStore.onlineClient.otherNames, SaveStore.onlineClient.host, SaveStore.onlineClient.roomName) + "/"
                    + SaveStore.countGames(SaveStore.onlineClient.host, SaveStore.onlineClient.roomName) + ")";

            if (!SaveStore.onlineClient.forceLocal) {
                SaveStore.onlineClient.requestList(SaveStore.onlineClient.roomName, scoreEntries, navigator);
                state = 4;
            } else {
                state = 65536;
                gameState.awaitingHost = true;
            }
        }

        // State 32 comes from start after a match and is handled by mode: 2 creates the game, 3
        // leaves the watched results, any other mode sends the actor data and removes the game
        // entry.
        if (state == 32) {
            if (SaveStore.gameMode == 2) {
                gameState.createGame(gameState.roomName, gameState.tickOffset, gameState.pageA, gameState.localName, gameState.levelC, gameState.lastLevelC);
                state = 131072;
            } else if (SaveStore.gameMode == 3) {
                leaveResults();
                state = 65536;
                gameState.awaitingHost = true;
            } else {
                gameState.sendActorData(gameState.currentGame);
                state = 65536;
                gameState.awaitingHost = true;
                gameState.removeEntry(gameState.currentGame);
            }
        }

        // Leaves the current game's results, then requests the highscore list and stays in state
        // 4.
        if (state == 16384) {
            leaveResults();
            SaveStore.onlineClient.requestList(SaveStore.onlineClient.roomName, scoreEntries, navigator);
            state = 4;
        }

        // Sends actor data for the current game, then requests the highscore list and stays in
        // state 4.
        if (state == 8192) {
            gameState.sendActorData(gameState.currentGame);
            SaveStore.onlineClient.requestList(SaveStore.onlineClient.roomName, scoreEntries, navigator);
            state = 4;
        }

        // Rebuilds the buddy list from the first count entries of uniqueNames, each row bound to
        // the navigator with 5, then opens screen 4.
        if (state == 256) {
            buddyList.clear();
            state = 128;

            for (int i = 0; i < SaveStore.onlineClient.count; i++) {
                buddyList.add(new TextItem(SaveStore.onlineClient.uniqueNames[i],
                                               SaveStore.graphics,
                                               new BoundTask(navigator, 5)));
            }

            buddyList.attach(buddiesPanel);
            navigator.switchTo(4);
        }

        // This branch runs only once nothing is pending, because the pending check above returns
        // first; it plays the challenge picked on screen 6.
        if (state == 4096) {
            state = 128;
            answerChallenge();
            return;
        }

        // Normal frame: everything down to the paint call is skipped while waiting in state 32768
        // or 2048.
        if (state != 32768 && state != 2048) {
            // Runs once per login on the competitions screen, because refreshPending is cleared at
            // once; unlike the requestSent rebuild it tolerates a null result from
            // searchCompetitions.
            if (current == 2 && refreshPending) {
                refreshPending = false;
                competitionList.clear();

                String[] competitions = SaveStore.searchCompetitions(SaveStore.onlineClient.culture);
                boolean splashTried = false;

                if (competitions != null) {
                    for (int i = 0; i < competitions.length; i += 7) {
                        // Check if competition is currently active based on time
                        boolean isActive =
                            SaveStore.onlineClient.utcTime > Long.parseLong(competitions[i + 4]) &&
                            SaveStore.onlineClient.utcTime < Long.parseLong(competitions[i + 5]) ||
                            Long.parseLong(competitions[i + 4]) == 0L;

                        competitionList.add(new TextLabel(competitions[i],
                                                           competitions[i + 1],
                                                           competitions[i + 2],
                                                           isActive,
                                                           Integer.parseInt(competitions[i + 6]) == 1,
                                                           SaveStore.graphics,
                                                           new AlwaysActive()));
                        // the first competition with an address of its own shows the splash image
                        if (!splashTried && !competitions[i + 2].equals("hts://-scores")) {
                            splashTried = true;
                            // 4000 ms of splash for the first qualifying competition only; if the
                            // store has no splash bytes the timer is set back to 0 and nothing is
                            // shown.
                            splashTimer = 4000;
                            byte[] splashBytes;

                            if ((splashBytes = SaveStore.loadSplash()) != null) {
                                splashImage = Image.createImage(splashBytes, 0, splashBytes.length);
                            } else {
                                splashTimer = 0;
                            }
                        }
                    }
                }

                competitionList.add(new TextItem("", SaveStore.graphics, new NullTicker()));

                int stats = SaveStore.getMessageStats();
                messagesButton.text = SaveStore.texts.getString(81) + " (" + (stats >> 16) + "/" + (stats << 16 >> 16) + ")";

                competitionList.add(messagesButton);
                competitionList.attach(competitionsPanel);
                competitionsPanel.reset();
                navigator.switchTo(2);
            }

            // Key bits 4 and 0x20 step through the 16 teams on screen 1 and wrap: team 0 stepping
            // down becomes 15 and 15 stepping up becomes 0.
            if (delayTimer < 0 && (key & 4) != 0) {
                delayTimer = 200;

                if (current == 1) {
                    SaveStore.team--;
                    if (SaveStore.team < 0) {
                        SaveStore.team = 15;
                    }
                    refreshMascot(true);
                }
            }

            if (delayTimer < 0 && (key & 0x20) != 0) {
                delayTimer = 200;

                if (current == 1) {
                    SaveStore.team++;
                    if (SaveStore.team > 15) {
                        SaveStore.team = 0;
                    }
                    refreshMascot(true);
                }
            }

            // Handle game table response
            if (state == 65536) {
                state = 128;
                // sendFrameName is sent only when the client isn't awaiting the host and the
                // selected competition isn't registered; a null selectedCompetition here would
                // throw, so state 65536 assumes one was chosen.
                if (!SaveStore.onlineClient.awaitingHost && !selectedCompetition.registered) {
                    SaveStore.onlineClient.sendFrameName(SaveStore.onlineClient.roomName);
                }

                // Both lists are rebuilt with the same filters as the hasNewData and listReady
                // branches, then screen 8 opens with the counts in the button labels.
                challengeList.clear();
                gameList.clear();

                for (int i = 0; i < SaveStore.onlineClient.names.length; i++) {
                    if (SaveStore.onlineClient.titles[i].compareTo(SaveStore.onlineClient.roomName) == 0) {
                        challengeList.add(new StringItem(SaveStore.onlineClient.keys[i],
                                                          SaveStore.onlineClient.names[i],
                                                          i,
                                                          SaveStore.graphics,
                                                          new AlwaysActive()));
                    }
                }

                int totalGames = SaveStore.countGames(SaveStore.onlineClient.host, SaveStore.onlineClient.roomName);
                int playedGames = SaveStore.countMatchingGames(SaveStore.onlineClient.otherNames, SaveStore.onlineClient.host, SaveStore.onlineClient.roomName);

                if (totalGames - playedGames > 0) {
                    String[] allNames = new String[totalGames - playedGames];
                    String[] foundNames;

                    if ((foundNames = SaveStore.collectGameNames(SaveStore.onlineClient.otherNames, SaveStore.onlineClient.host, SaveStore.onlineClient.roomName, allNames)) != null) {
                        for (int i = 0; i < foundNames.length; i++) {
                            gameList.add(new ResultItem(foundNames[i], -1, SaveStore.graphics, new AlwaysActive()));
                        }
                    }
                }

                for (int i = 0; i < SaveStore.onlineClient.otherNames.length; i++) {
                    String[] gameInfo = new String[7];
                    gameInfo[3] = "-1";
                    String[] loaded;

                    if ((loaded = SaveStore.loadGameInfo(SaveStore.onlineClient.otherNames[i], gameInfo))[3] != "-1" && loaded[6].compareTo(SaveStore.onlineClient.roomName) == 0) {
                        gameList.add(new ResultItem(loaded, SaveStore.onlineClient.countGoals(i) + "", i, SaveStore.graphics, new AlwaysActive()));
                    }
                }

                challengeList.attach(challengesPanel);
                gameList.attach(gamesPanel);
                challengesButton.text = SaveStore.texts.getString(59) + " (" + challengeList.itemCount + ")";
                gamesButton.text = SaveStore.texts.getString(58) + " (" + playedGames + "/" + totalGames + ")";
                navigator.switchTo(8);
            }

            // A splash started by the rebuild above ends the frame before any keys are read.
            if (splashTimer > 0) {
                drawPage();
                return;
            }

            if (delayTimer < 0 && (key & 0x100) != 0) {
                delayTimer = 200;

                // On the competitions screen a TextLabel selects that competition: its text,
                // address and enabled flag become the competition name, room and open state.
                if (current == 2) {
                    SceneNode selected;
                    if ((selected = competitionList.selectedItem()) != null) {
                        if (selected instanceof TextLabel) {
                            selectedCompetition = (TextLabel) selected;
                            SaveStore.onlineClient.competitionName = ((TextLabel) selected).text;
                            SaveStore.onlineClient.roomName = ((TextLabel) selected).address;
                            competitionOpen = ((TextLabel) selected).enabled;
                            // Competitions other than "ALLTIME BEST" (in any case) first show
                            // their description on screen 13; the all-time list skips it and goes
                            // straight to state 65536 through the same steps as the description's
                            // accept action.
                            if (SaveStore.onlineClient.competitionName.toUpperCase().compareTo("ALLTIME BEST".toUpperCase()) != 0) {
                                competitionText.literal = ((TextLabel) selected).label;
                                competitionText.attach(descriptionPanel);
                                descriptionPanel.reset();
                                navigator.switchTo(13);
                            } else {
                                if (!selectedCompetition.registered) {
                                    SaveStore.onlineClient.label(selectedCompetition.address);
                                }
                                state = 65536;
                                boolean best = SaveStore.onlineClient.competitionName.toUpperCase().compareTo("ALLTIME BEST".toUpperCase()) == 0;
                                bestButton.selectable = best;
                            }
                        } else if (selected instanceof TextItem && SaveStore.loadMessages(messageList)) {
                            messageList.attach(messagesPanel);
                            messagesPanel.reset();
                            navigator.switchTo(10);
                        }
                    } else {
                        // With no selection the room falls back to the default address and counts
                        // as open.
                        SaveStore.onlineClient.roomName = "hts://-scores";
                        competitionOpen = true;
                    }
                }

                SceneNode entry;
                // Picking a challenge stores its value, game and name in the client, requests its
                // map and sets state 4096, which plays it once nothing is pending.
                if (current == 6 && (entry = challengeList.selectedItem()) instanceof StringItem) {
                    state = 4096;
                    SaveStore.onlineClient.indexA = ((StringItem) entry).value;
                    SaveStore.onlineClient.currentGame = ((StringItem) entry).altText;
                    SaveStore.onlineClient.localName = ((StringItem) entry).text;
                    SaveStore.onlineClient.sendMapQuery(challengeList.selectedText());
                }

                // The games screen returns right after, so takeSelected below is not called for
                // it; rows with index -1 do nothing.
                if (current == 7) {
                    SceneNode result;
                    if ((result = gameList.selectedItem()) == null) {
                        return;
                    }

                    if (((ResultItem) result).index > -1) {
                        SaveStore.onlineClient.indexB = ((ResultItem) result).index;
                        gameState.currentGame = gameState.otherNames[((ResultItem) result).index];
                        gameState.levelB = ((ResultItem) result).team;
                        gameState.levelA = ((ResultItem) result).kit;
                        gameState.localName = ((ResultItem) result).playerName;
                        gameState.localLevelA = ((ResultItem) result).opponentTeam;
                        gameState.localLevelB = ((ResultItem) result).opponentKit;
                        gameState.goals = ((ResultItem) result).goals;
                        watchAnswer();
                    }
                    return;
                }

                if (current == 10) {
                    // Opening a message marks it read (0 in the store), refreshes the counter and
                    // shows its text followed by its name on screen 11.
                    selectedMessage = (TruncatedLabel) messageList.selectedItem();
                    if (selectedMessage != null) {
                        selectedMessage.read = true;
                        SaveStore.markMessages(selectedMessage.data, 0);
                        int stats = SaveStore.getMessageStats();
                        messagesButton.text = SaveStore.texts.getString(81) + " (" + (stats >> 16) + "/" + (stats << 16 >> 16) + ")";
                        messageText.literal = selectedMessage.text + "\n" + selectedMessage.name;
                        messageText.attach(messagePanel);
                        messagePanel.reset();
                        navigator.switchTo(11);
                    }
                }

                // A reply form is offered only for a message whose name is longer than one
                // character and that hasn't been replied to; drawPage uses the same test for the
                // reply symbol.
                if (current == 11 && selectedMessage != null && selectedMessage.name.length() > 1 && !selectedMessage.replied) {
                    messageBox.show(6, "");
                    state = 262144;
                }

                if (current == 4) {
                    navigator.setPending(5);
                }

                // takeSelected runs for every remaining screen after the specific handling above.
                navigator.takeSelected();
            }

            // Moving up or down on the team screen also flips the kit between 0 and 1 and
            // redresses the mascot.
            if (delayTimer < 0 && (key & 2) != 0) {
                delayTimer = 200;
                navigator.moveUp();
                if (current == 1) {
                    toggleKit(true, true);
                }
            }

            if (delayTimer < 0 && (key & 0x40) != 0) {
                delayTimer = 200;
                navigator.moveDown();
                if (current == 1) {
                    toggleKit(true, true);
                }
            }

            if (delayTimer < 0 && (key & 0x4000) != 0) {
                delayTimer = 200;
                navigator.handleKey((short) 0);
            }

            // On the highscores screen key bit 0x2000 selects the current row; elsewhere it is
            // passed on as handleKey 2.
            if (delayTimer < 0 && (key & 0x2000) != 0) {
                delayTimer = 200;
                if (current == 3) {
                    navigator.takeSelected();
                } else {
                    navigator.handleKey((short) 2);
                }
            }

            SaveStore.graphics.setColor(3959174);
            SaveStore.graphics.fillRect(0, 0, SaveStore.screenWidth, SaveStore.screenHeight);
            // Keys are cleared after the frame's input handling and before painting.
            SaveStore.renderer.clearKeys();
            paintScreen();
            return;
        }

        // Waiting for the server to confirm a highscore match (32768) or a new battle (2048)
        if (SaveStore.onlineClient.requestOk) {
            // requestOk starts a highscore match for state 32768 and a buddy battle for 2048, then
            // returns to idle.
            if (state == 32768) {
                startSelected();
            } else {
                startBattle();
            }
            state = 128;
            return;
        }

        // Without requestOk the wait box shows the client's error text; key bit 0x100 abandons the
        // wait, and for a highscore match it also requests the list again.
        waitBox.setText(SaveStore.onlineClient.errorText);
        waitBox.updateChildren();
        SpriteSheet.drawSymbol(SaveStore.graphics, 3, SaveStore.screenWidth / 2 - 5, SaveStore.scaleY(203));

        if (delayTimer < 0 && (key & 0x100) != 0) {
            delayTimer = 200;

            if (state == 32768) {
                SaveStore.onlineClient.requestList(SaveStore.onlineClient.roomName, scoreEntries, navigator);
            }
            state = 128;
        }
    }

    /**
     * true dresses the mascot with the player's team and kit, false with the opponent's.
     */
    private void refreshMascot(boolean home) {
        if (home) {
            this.mascot.setAppearance(SaveStore.team, SaveStore.kit);
        } else {
            this.mascot.setAppearance(SaveStore.opponentTeam, SaveStore.opponentKit);
        }
    }

    /**
     * Draws the main frame/border around the game screen
     * Creates visual border with outline and fill
     */
    private static void drawFrame() {
        // Draw black outline
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawRect(SaveStore.scaleX(20) - 2, SaveStore.scaleY(14) - 2, SaveStore.scaleX(137) + 3, SaveStore.scaleY(165) + 3);

        // Fill frame interior with green color (89,134,36)
        SaveStore.graphics.setColor(89, 134, 36);
        SaveStore.graphics.fillRect(SaveStore.scaleX(20), SaveStore.scaleY(14), SaveStore.scaleX(137), SaveStore.scaleY(165));

        // Draw highlight border
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(13), SaveStore.scaleX(19), SaveStore.scaleY(13));
        SaveStore.graphics.setColor(199, 223, 154);
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(13), SaveStore.scaleX(156), SaveStore.scaleY(13));
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(13), SaveStore.scaleX(19), SaveStore.scaleY(178));

        // Draw shadow border
        SaveStore.graphics.setColor(48, 73, 20);
        SaveStore.graphics.drawLine(SaveStore.scaleX(20) + SaveStore.scaleX(137), SaveStore.scaleY(13), SaveStore.scaleX(20) + SaveStore.scaleX(137), SaveStore.scaleY(179));
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(179), SaveStore.scaleX(20) + SaveStore.scaleX(137), SaveStore.scaleY(179));

        // Draw bottom separator line
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawLine(0, SaveStore.scaleY(198), SaveStore.screenWidth, SaveStore.scaleY(198));
        SaveStore.graphics.setColor(199, 223, 154);
        SaveStore.graphics.drawLine(0, SaveStore.scaleY(199), SaveStore.screenWidth, SaveStore.scaleY(199));

        // Draw footer bar
        SaveStore.graphics.setColor(48, 73, 20);
        SaveStore.graphics.fillRect(0, SaveStore.scaleY(218), SaveStore.screenWidth, SaveStore.scaleY(2));
        SaveStore.graphics.setColor(89, 134, 36);
        SaveStore.graphics.fillRect(0, SaveStore.scaleY(200), SaveStore.screenWidth, SaveStore.scaleY(18));
    }

    /**
     * Draws the inner panel frame
     */
    private static void drawPanelFrame() {
        // Draw main panel outline
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawLine(SaveStore.scaleX(25), SaveStore.scaleY(50), SaveStore.scaleX(150), SaveStore.scaleY(50));
        SaveStore.graphics.drawLine(SaveStore.scaleX(25), SaveStore.scaleY(50), SaveStore.scaleX(25), SaveStore.scaleY(172));

        // Draw bottom/right edge
        SaveStore.graphics.setColor(199, 223, 154);
        SaveStore.graphics.drawLine(SaveStore.scaleX(25), SaveStore.scaleY(173), SaveStore.scaleX(151), SaveStore.scaleY(173));
        SaveStore.graphics.drawLine(SaveStore.scaleX(151), SaveStore.scaleY(50), SaveStore.scaleX(151), SaveStore.scaleY(173));

        // Fill background with dark green
        SaveStore.graphics.setColor(48, 73, 20);
        SaveStore.graphics.fillRect(SaveStore.scaleX(26), SaveStore.scaleY(51), SaveStore.scaleX(124), SaveStore.scaleY(121));
    }

    /**
     * Draws additional background elements
     * Creates visual panels and dividers
     */
    private static void drawBackground() {
        // Draw darker header area
        SaveStore.graphics.setColor(31, 48, 13);
        SaveStore.graphics.fillRect(SaveStore.scaleX(26), SaveStore.scaleY(51), SaveStore.scaleX(124), SaveStore.scaleY(25));

        // Draw three content areas
        for (int i = 0; i < 3; i++) {
            // Three rows 30 units apart at y 80, 110 and 140, each 26 tall, leaving 4-unit gaps.
            SaveStore.graphics.fillRect(SaveStore.scaleX(26), SaveStore.scaleY(80 + i * 30), SaveStore.scaleX(116), SaveStore.scaleY(26));
        }

        // Draw divider line
        SaveStore.graphics.setColor(199, 223, 154);
        SaveStore.graphics.drawLine(SaveStore.scaleX(25), SaveStore.scaleY(74), SaveStore.scaleX(151), SaveStore.scaleY(74));
        SaveStore.graphics.setColor(89, 134, 36);
        SaveStore.graphics.fillRect(SaveStore.scaleX(24), SaveStore.scaleY(75), SaveStore.scaleX(130), SaveStore.scaleY(4));
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawLine(SaveStore.scaleX(25), SaveStore.scaleY(78), SaveStore.scaleX(149), SaveStore.scaleY(78));
    }

    /**
     * Shared by the splash path and the normal path of handleInput; it draws the title, per-screen
     * extras and then updates the active panel.
     */
    private void drawPage() {
        if (splashTimer > 0) {
            // Counts the splash down by the frame delta and draws only the image at the top-left
            // corner (anchor 20 is TOP|LEFT); the frame, title and panel are skipped.
            splashTimer = (int) (splashTimer - frameDelta);
            SaveStore.graphics.drawImage(splashImage, 0, 0, 20);
            return;
        }

        int current = navigator.current;
        drawFrame();
        drawPanelFrame();
        SaveStore.graphics.setColor(0);
        String label = labels[current];
        if (current == 8) {
            label = gameState.competitionName;
        }

        if (label != null) {
            // The title is drawn black at offsets (1,0) and (0,1) and then white on top, giving a
            // shadow; anchor 17 is TOP|HCENTER.
            SaveStore.graphics.drawString(label, SaveStore.screenWidth / 2 + 1, SaveStore.scaleY(25), 17);
            SaveStore.graphics.drawString(label, SaveStore.screenWidth / 2, SaveStore.scaleY(25) + 1, 17);
            SaveStore.graphics.setColor(255, 255, 255);
            SaveStore.graphics.drawString(label, SaveStore.screenWidth / 2, SaveStore.scaleY(25), 17);
        }

        if (current == 11 && selectedMessage != null && selectedMessage.name.length() > 1 && !selectedMessage.replied) {
            // Reply symbol, shown under the same test that lets handleInput open the reply form.
            SpriteSheet.drawSymbol(SaveStore.graphics, 12, SaveStore.scaleX(83), SaveStore.scaleY(200));
        }

        if (current == 0) {
            // The login screen shows text 30 in the info bar.
            infoBar.setText(SaveStore.texts.getString(30));
            infoBar.updateChildren();
        }

        if (current == 1 || current == 9) {
            // The team screen shows the chosen team name and kit symbol; the profile screen shows
            // the host name and two level bars instead.
            String title = current == 1 ? Team.NAMES[SaveStore.team] : SaveStore.onlineClient.host.toUpperCase();

            drawEmblem();
            SaveStore.graphics.setColor(0);
            SaveStore.graphics.drawString(title, SaveStore.scaleX(30) + 1, SaveStore.scaleY(70), 20);
            SaveStore.graphics.drawString(title, SaveStore.scaleX(30) + 1, SaveStore.scaleY(70) + 1, 20);
            SaveStore.graphics.setColor(255, 255, 255);
            SaveStore.graphics.drawString(title, SaveStore.scaleX(30), SaveStore.scaleY(70), 20);
            SpriteSheet.drawFlag(SaveStore.graphics, SaveStore.team, SaveStore.scaleX(30), SaveStore.scaleY(92));
            if (current == 1) {
                SpriteSheet.drawSymbol(SaveStore.graphics, 8 + SaveStore.kit, SaveStore.scaleX(30), SaveStore.scaleY(126));
            } else {
                SaveStore.graphics.setColor(0);
                SaveStore.graphics.drawString(SaveStore.texts.getString(70).toUpperCase(), SaveStore.scaleX(30) + 1, SaveStore.scaleY(103), 20);
                SaveStore.graphics.drawString(SaveStore.texts.getString(70).toUpperCase(), SaveStore.scaleX(30), SaveStore.scaleY(103) + 1, 20);
                SaveStore.graphics.drawString(SaveStore.texts.getString(71).toUpperCase(), SaveStore.scaleX(30) + 1, SaveStore.scaleY(133), 20);
                SaveStore.graphics.drawString(SaveStore.texts.getString(71).toUpperCase(), SaveStore.scaleX(30), SaveStore.scaleY(133) + 1, 20);
                SaveStore.graphics.setColor(255, 255, 255);
                SaveStore.graphics.drawString(SaveStore.texts.getString(70).toUpperCase(), SaveStore.scaleX(30), SaveStore.scaleY(103), 20);
                SaveStore.graphics.drawString(SaveStore.texts.getString(71).toUpperCase(), SaveStore.scaleX(30), SaveStore.scaleY(133), 20);
                SaveStore.graphics.setColor(199, 223, 154);
                SaveStore.graphics.drawRect(SaveStore.scaleX(30), SaveStore.scaleY(118), SaveStore.scaleX(50), SaveStore.scaleY(8));
                SaveStore.graphics.drawRect(SaveStore.scaleX(30), SaveStore.scaleY(148), SaveStore.scaleX(50), SaveStore.scaleY(8));
                SaveStore.graphics.setColor(255, 212, 0);
                // Bar width is level * 47 / 80 design units with integer division, so level 80
                // fills all 47 units inside the 50-unit frame and level 40 gives 1880 / 80 = 23.
                SaveStore.graphics.fillRect(SaveStore.scaleX(32), SaveStore.scaleY(120), SaveStore.scaleX(SaveStore.bestShootingLevel * 47 / 80), SaveStore.scaleY(5));
                SaveStore.graphics.fillRect(SaveStore.scaleX(32), SaveStore.scaleY(150), SaveStore.scaleX(SaveStore.bestKeepingLevel * 47 / 80), SaveStore.scaleY(5));
            }
        }

        // The active panel is updated after the frame and titles are drawn.
        navigator.updateCurrent();
    }

    private void paintScreen() {
        drawBackground();
        // Any exception from drawing is printed and swallowed, so handleInput still returns
        // normally for this frame.
        try {
            SaveStore.graphics.setColor(118, 138, 82);
            SaveStore.graphics.fillRect(0, 0, SaveStore.screenWidth, SaveStore.screenHeight);
            SaveStore.graphics.setColor(0, 0, 255);

            this.drawPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a filled ellipse under the mascot's feet, then the mascot itself at 40, 30.
     */
    private void drawEmblem() {
        SaveStore.graphics.setColor(1122833);
        SaveStore.graphics.fillArc(SaveStore.scaleX(84), SaveStore.scaleY(140), SaveStore.scaleX(60), SaveStore.scaleY(20), 0, 360);
        mascot.draw(SaveStore.graphics, 40, 30);
    }

    /**
     * With flip false only the mascot is redressed. With flip true the home kit becomes 1 when it
     * is 0 and 0 for any other value, or the opponent's kit is toggled the same way; then the
     * mascot is redressed for that side.
     */
    private void toggleKit(boolean home, boolean flip) {
        if (flip) {
            if (home) {
                if (SaveStore.kit == 0) {
                    SaveStore.kit = 1;
                } else {
                    SaveStore.kit = 0;
                }
            } else {
                SaveStore.opponentKit = SaveStore.opponentKit == 0 ? 1 : 0;
            }
        }

        this.refreshMascot(home);
    }

    /**
     * Static accessors that the anonymous Action classes in start use to reach the private
     * scoreEntries and navigator.
     */
    public static ScoreItem[] getScoreEntries(BattleScreen screen) {
        return screen.scoreEntries;
    }

    public static ScreenStack getNavigator(BattleScreen screen) {
        return screen.navigator;
    }
}
