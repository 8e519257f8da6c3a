/*
 * Runs the game's front-end menu. start builds twenty Layout pages of bars, HUD items and text
 * panels and stacks them in a ScreenStack, numbering each page by its position in the addScreen
 * sequence. handleInput turns a key bitmask into navigation behind a 300 ms repeat gate and then
 * repaints. stop tears everything down. SaveStore is the shared state: the actions write team,
 * kit, mode and settings into it, and the painting code reads them back. Actions either move to
 * another page through setPending or BoundTask, or leave the menu through SaveStore.midletApp.
 * start must run before handleInput, and the running flag blocks input and painting while pages
 * are being built and after stop.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One instance holds one ScreenStack at a time. start can run more than once, because the language
 * actions call it. Each run replaces every page, every label and the stack itself, so anything
 * holding the old stack loses contact with the live menu.
 */
public final class MainMenuScreen extends Screen {
    
    /**
     * Stays null when the image fails to load. That choice decides the main bar's size in start
     * and whether paintMenu draws the logo with the small panel or the large panel with a text
     * title.
     */
    private Image logoImage;
    /**
     * Built again on each start. Its appearance follows SaveStore team and kit through
     * placeMascot, and it is drawn only while the team page (page 5) is current.
     */
    private Mascot mascotSprite;
    /**
     * False while start is building and after stop. handleInput and paintMenu both return at once
     * while it is false, so they never touch a half-built or null menu.
     */
    private boolean running;
    
    /**
     * Holds the twenty pages in addScreen order. Its current field is the page index that the
     * painting code and the team-page key handling test against.
     */
    private ScreenStack menu;
    /**
     * Milliseconds left before another key is accepted. Each handleInput call subtracts the
     * elapsed time, and each accepted key sets it back to 300.
     */
    private int keyRepeatDelay;
    /**
     * Time of the latest handleInput call. start seeds it so that the first delta is measured from
     * the end of the build.
     */
    private long lastTickMillis;
    private long previousTickMillis;
    /**
     * Elapsed milliseconds between the last two handleInput calls. It is used only to count
     * keyRepeatDelay down.
     */
    private long frameDelta;
    /**
     * When true at the end of start, the menu opens on page 8 (aboutPage) instead of the main
     * page. start clears it again right after reading it.
     */
    private static boolean returnFromSubmenu = false;
    /**
     * Titles indexed by page number. Entry 0 titles the main page when no logo is shown. Entries 1
     * to 5 title the training, options, help, language and team pages. paintMenu reads only
     * indices 0 to 5.
     */
    private String[] menuLabels;

    /**
     * Does no work. Every field stays at its default until start runs, so the screen must be
     * started before it takes input.
     */
    public MainMenuScreen() {
    }

    /**
     * Rebuilds everything from the current SaveStore state, which also makes it the rebuild path
     * after a language change. Localised strings are read only here, so labels change language
     * only when start runs again.
     */
    public final void start() {
        // Cleared first so that input or paint calls arriving during the rebuild return early
        // instead of using the menu while it is being replaced.
        running = false;
        // Each entry into the menu drops the online-match flag. The game-mode actions clear it
        // again just before leaving for screen 3.
        SaveStore.onlineMatch = false;
        // Any failure to load the logo is swallowed and leaves logoImage null. The layout then
        // falls back to the logo-less sizes below.
        try {
            if (!"".equals("Siemens.C65")) {
                logoImage = Image.createImage("/logo.png");
            }
        } catch (Exception e) {
        }
        mascotSprite = new Mascot();
        try {
            // Each start resets the choice to team 0 with kit 1 and refreshes the mascot. A
            // rebuild after a language change therefore also drops an earlier team choice.
            SaveStore.team = 0;
            SaveStore.kit = 1;
            placeMascot(true);
            // Music restarts only if the saved setting is on. An exception here is printed, and
            // the build still goes on.
            if (SaveStore.musicOn)
                SaveStore.sound.start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The five localised titles are upper-cased here at build time, so a language switch has
        // to pass through start to update them.
        menuLabels = new String[6];
        menuLabels[0] = "PENALTY CUP";
        menuLabels[1] = SaveStore.texts.getString(2).toUpperCase();
        menuLabels[2] = SaveStore.texts.getString(3).toUpperCase();
        menuLabels[3] = SaveStore.texts.getString(4).toUpperCase();
        menuLabels[4] = SaveStore.texts.getString(10).toUpperCase();
        menuLabels[5] = SaveStore.texts.getString(31).toUpperCase();
        // A fresh stack on every start. Each BoundTask below captures this instance, so a later
        // rebuild needs new BoundTasks, which start creates along with the pages.
        menu = new ScreenStack();
        Layout mainPage = new Layout();
        Layout trainingPage = new Layout();
        Layout optionsPage = new Layout();
        Layout welcomePage = new Layout();
        Layout goodbyePage = new Layout();
        Layout optionsHelpPage = new Layout();
        Layout controlsHelpPage = new Layout();
        Layout shootingHelpPage = new Layout();
        Layout goalkeepingHelpPage = new Layout();
        Layout aboutPage = new Layout();
        Layout shootingIntroPage = new Layout();
        Layout goalkeepingIntroPage = new Layout();
        Layout onlineIntroPage = new Layout();
        Layout onlineHelpPage = new Layout();
        Layout trainingHelpPage = new Layout();
        Layout cupIntroPage = new Layout();
        Layout cupHelpPage = new Layout();
        Layout helpPage = new Layout();
        Layout languagePage = new Layout();
        Layout teamPage = new Layout();
        // The main page's Hud with slot 0 calls SaveStore.midletApp.back(), the same thing its
        // text item 5 does.
        mainPage.add(new Hud(SaveStore.graphics, 1, (short)1, new AlwaysActive()));
        mainPage.add(new Hud(SaveStore.graphics, 5, (short)0, new Action() {

            public final void perform() {
                SaveStore.midletApp.back();
            }

            public final boolean isEnabled() {
                return true;
            }

        }));
        // With a logo the bar gets larger scaled values (90 and 80 instead of 25 and 60). This
        // matches paintMenu, which draws the logo and the small panel starting at scaleY(77) for
        // that case.
        SceneNode mainBar;
        if (logoImage == null)
            mainBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(25), 0, SaveStore.scaleY(60), SaveStore.graphics);
        else
            mainBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(90), 0, SaveStore.scaleY(80), SaveStore.graphics);
        // The main bar's entries are, in order: text 5 (back), text 4 (help, page 3), text 3
        // (options, page 2), text 1 (online), text 0 (team, page 5) and text 2 (training, page 1).
        mainBar.add(new TextItem(SaveStore.texts, 5, SaveStore.graphics, new Action() {

            public final void perform() {
                SaveStore.midletApp.back();
            }

            public final boolean isEnabled() {
                return true;
            }

        }));
        mainBar.add(new TextItem(SaveStore.texts, 4, SaveStore.graphics, new BoundTask(menu,  3)));
        mainBar.add(new TextItem(SaveStore.texts, 3, SaveStore.graphics, new BoundTask(menu,  2)));
        // On first use this detours through the online intro. With onlineIntroPending true, it
        // clears the flag and opens page 15. That page's confirm item runs the same check, now
        // finds the flag false, and calls setScreen(2).
        mainBar.add(new TextItem(SaveStore.texts, 1, SaveStore.graphics, new Action() {
            // Filled in the instance initializer so that perform can reach the live stack through
            // getMenu.
            private final MainMenuScreen owner;

            public final void perform() {
                if (SaveStore.onlineIntroPending) {
                    SaveStore.onlineIntroPending = false;
                    getMenu(owner).setPending(15);
                } else {
                    SaveStore.midletApp.setScreen(2);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
            }
        }));
        mainBar.add(new TextItem(SaveStore.texts, 0, SaveStore.graphics, new BoundTask(menu,  5)));
        mainBar.add(new TextItem(SaveStore.texts, 2, SaveStore.graphics, new BoundTask(menu,  1)));
        mainPage.add(mainBar);
        // The training page's slot-0 Hud returns to the main page (page 0).
        trainingPage.add(new Hud(SaveStore.graphics, 1, (short)1, new AlwaysActive()));
        trainingPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        // The training bar holds two mode starters: text 7 with mode 6 first, then text 6 with
        // mode 5.
        SceneNode trainingBar;
        (trainingBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(30), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem(SaveStore.texts, 7, SaveStore.graphics, new Action() {
            // The game mode this item starts. It is set once in the initializer and tested against
            // 5, 6 and 1 in perform.
            private int mode;
            private final MainMenuScreen owner;

            // Either shows a one-time intro page or starts the game. With mode 5 and
            // shootingIntroPending set, it clears the flag and opens page 13. A second press,
            // coming from page 13's confirm, finds the flag false and falls through to the start
            // branch. Mode 6 uses page 14 and mode 1 uses page 18 in the same way.
            public final void perform() {
                if (mode == 5 && SaveStore.shootingIntroPending) {
                    SaveStore.shootingIntroPending = false;
                    getMenu(owner).setPending(13);
                } else if (mode == 6 && SaveStore.keepingIntroPending) {
                    SaveStore.keepingIntroPending = false;
                    getMenu(owner).setPending(14);
                } else if (mode == 1 && SaveStore.cupIntroPending) {
                    SaveStore.cupIntroPending = false;
                    getMenu(owner).setPending(18);
                } else {
                    // The mode is written before setScreen(3), so the next screen can read it from
                    // SaveStore.
                    SaveStore.gameMode = mode;
                    SaveStore.onlineMatch = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                mode = 6;
            }
        }));
        // This uses the same perform logic as the item above, but with mode 5, whose intro page is
        // 13.
        trainingBar.add(new TextItem(SaveStore.texts, 6, SaveStore.graphics, new Action() {
            private int mode;
            private final MainMenuScreen owner;

            public final void perform() {
                if (mode == 5 && SaveStore.shootingIntroPending) {
                    SaveStore.shootingIntroPending = false;
                    getMenu(owner).setPending(13);
                } else if (mode == 6 && SaveStore.keepingIntroPending) {
                    SaveStore.keepingIntroPending = false;
                    getMenu(owner).setPending(14);
                } else if (mode == 1 && SaveStore.cupIntroPending) {
                    SaveStore.cupIntroPending = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.gameMode = mode;
                    SaveStore.onlineMatch = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                mode = 5;
            }
        }));
        trainingPage.add(trainingBar);
        // The options page's slot-0 Hud returns to page 0. Its bar starts with text 10, which
        // opens the language page (page 4).
        optionsPage.add(new Hud(SaveStore.graphics, 1, (short)1, new AlwaysActive()));
        optionsPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        SceneNode optionsBar;
        (optionsBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(45), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem(SaveStore.texts, 10, SaveStore.graphics, new BoundTask(menu,  4)));
        // The two text ids are passed in swapped order depending on the setting at build time (11
        // then 12 when vibration is on, otherwise 12 then 11). The label built therefore depends
        // on the value when start last ran.
        IndexLabel vibrationLabel;
        if (SaveStore.vibrateOn)
            vibrationLabel = new IndexLabel(SaveStore.texts, 11, 12, SaveStore.graphics, new Action() {
                private final MainMenuScreen owner;

                public final void perform() {
                    // Flips the flag and then asks the stack for page 2 (options), so the user
                    // stays on the options page after toggling.
                    SaveStore.vibrateOn = !SaveStore.vibrateOn;
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                }
            }
);
        else
            vibrationLabel = new IndexLabel(SaveStore.texts, 12, 11, SaveStore.graphics, new Action() {
                private final MainMenuScreen owner;

                public final void perform() {
                    SaveStore.vibrateOn = !SaveStore.vibrateOn;
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                }
            }
);
        optionsBar.add(vibrationLabel);
        // Built the same way as the vibration label, with ids 8 and 9 swapped according to whether
        // music is on when start runs.
        IndexLabel musicLabel;
        if (SaveStore.musicOn)
            musicLabel = new IndexLabel(SaveStore.texts, 8, 9, SaveStore.graphics, new Action() {
                private final MainMenuScreen owner;

                public final void perform() {
                    // The toggle acts on the shared sound at once: turning it off stops playback,
                    // and turning it on starts it.
                    if (SaveStore.musicOn) {
                        SaveStore.musicOn = false;
                        SaveStore.sound.stop();
                    } else {
                        SaveStore.musicOn = true;
                        SaveStore.sound.start();
                    }
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                }
            }
);
        else
            musicLabel = new IndexLabel(SaveStore.texts, 9, 8, SaveStore.graphics, new Action() {
                private final MainMenuScreen owner;

                public final void perform() {
                    if (SaveStore.musicOn) {
                        SaveStore.musicOn = false;
                        SaveStore.sound.stop();
                    } else {
                        SaveStore.musicOn = true;
                        SaveStore.sound.start();
                    }
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                }
            }
);
        optionsBar.add(musicLabel);
        optionsPage.add(optionsBar);
        languagePage.add(new Hud(SaveStore.graphics, 1, (short)1, new AlwaysActive()));
        languagePage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  2)));
        // Lists one entry per bundled .lang resource. A missing resource simply leaves its entry
        // out, so the remaining entries move up and the bar can end up empty.
        Bar languageBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(90), 0, SaveStore.scaleY(60), SaveStore.graphics);
        if(SaveStore.resourceExists("/gb.lang")) {
            languageBar.add(new TextItem("English", SaveStore.graphics, new Action() {
                // The number handed to SaveStore and texts. Each entry sets its own value in the
                // initializer, and the values do not follow list order (1, 0, 5, 4, 3, 2).
                public int language;
                private final MainMenuScreen owner;

                public final void perform() {
                    // The language is stored first and the text source switched, and only then
                    // does start rebuild all labels in the new language.
                    SaveStore.language = language;
                    SaveStore.texts.setLanguage(language);
                    // start replaces owner's menu. Because getMenu runs after it, setPending(2)
                    // reaches the new stack and shows options in the rebuilt menu, not the
                    // discarded one.
                    owner.start();
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                    language = 1;
                }
            }));
        }
        if(SaveStore.resourceExists("/de.lang")) {
            languageBar.add(new TextItem("Deutsch", SaveStore.graphics, new Action() {
                public int language;
                private final MainMenuScreen owner;

                public final void perform() {
                    SaveStore.language = language;
                    SaveStore.texts.setLanguage(language);
                    owner.start();
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                    language = 0;
                }
            }));
        }
        if(SaveStore.resourceExists("/tu.lang")) {
            languageBar.add(new TextItem("T\u00fcrk\u00e7e", SaveStore.graphics, new Action() {
                public int language;
                private final MainMenuScreen owner;

                public final void perform() {
                    SaveStore.language = language;
                    SaveStore.texts.setLanguage(language);
                    owner.start();
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                    language = 5;
                }
            }));
        }
        if(SaveStore.resourceExists("/es.lang")) {
            languageBar.add(new TextItem("Espa\u00f1ol", SaveStore.graphics, new Action() {
                public int language;
                private final MainMenuScreen owner;

                public final void perform() {
                    SaveStore.language = language;
                    SaveStore.texts.setLanguage(language);
                    owner.start();
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                    language = 4;
                }
            }));
        }
        if(SaveStore.resourceExists("/it.lang")) {
            languageBar.add(new TextItem("Italiano", SaveStore.graphics, new Action() {
                public int language;
                private final MainMenuScreen owner;

                public final void perform() {
                    SaveStore.language = language;
                    SaveStore.texts.setLanguage(language);
                    owner.start();
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                    language = 3;
                }
            }));
        }
        if(SaveStore.resourceExists("/fr.lang")) {
            languageBar.add(new TextItem("Fran\u00e7ais", SaveStore.graphics, new Action() {
                public int language;
                private final MainMenuScreen owner;

                public final void perform() {
                    SaveStore.language = language;
                    SaveStore.texts.setLanguage(language);
                    owner.start();
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                    language = 2;
                }
            }));
        }
        languagePage.add(languageBar);
        // The team page has no bar title item of its own. Its slot-0 Hud goes to page 0, slot 1
        // goes to page 1, and slot 2 starts mode 1.
        teamPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        teamPage.add(new Hud(SaveStore.graphics, 0, (short)1, new BoundTask(menu,  1)));
        // Mode 1 passes through the cup intro (page 18) the first time cupIntroPending is set, and
        // otherwise starts the game on screen 3.
        teamPage.add(new Hud(SaveStore.graphics, 3, (short)2, new Action() {
            private int mode;
            private final MainMenuScreen owner;

            public final void perform() {
                if (mode == 5 && SaveStore.shootingIntroPending) {
                    SaveStore.shootingIntroPending = false;
                    getMenu(owner).setPending(13);
                } else if (mode == 6 && SaveStore.keepingIntroPending) {
                    SaveStore.keepingIntroPending = false;
                    getMenu(owner).setPending(14);
                } else if (mode == 1 && SaveStore.cupIntroPending) {
                    SaveStore.cupIntroPending = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.gameMode = mode;
                    SaveStore.onlineMatch = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                mode = 1;
            }
        }));
        // The team bar's only item has an empty label and repeats the mode-1 action, so selecting
        // the bar entry also starts the cup path.
        Bar teamBar;
        (teamBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(130), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem("", SaveStore.graphics, new Action() {
            private int mode;
            private final MainMenuScreen owner;

            public final void perform() {
                if (mode == 5 && SaveStore.shootingIntroPending) {
                    SaveStore.shootingIntroPending = false;
                    getMenu(owner).setPending(13);
                } else if (mode == 6 && SaveStore.keepingIntroPending) {
                    SaveStore.keepingIntroPending = false;
                    getMenu(owner).setPending(14);
                } else if (mode == 1 && SaveStore.cupIntroPending) {
                    SaveStore.cupIntroPending = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.gameMode = mode;
                    SaveStore.onlineMatch = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                mode = 1;
            }
        }));
        teamPage.add(teamBar);
        // The help page's slot-0 Hud returns to page 0. Its bar lists text 19 (page 12), text 17
        // (page 11), text 15 (page 10), text 0 (page 19) and text 2 (page 17).
        helpPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        helpPage.add(new Hud(SaveStore.graphics, 1, (short)1, new AlwaysActive()));
        SceneNode helpBar;
        (helpBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(100), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem(SaveStore.texts, 19, SaveStore.graphics, new BoundTask(menu,  12)));
        helpBar.add(new TextItem(SaveStore.texts, 17, SaveStore.graphics, new BoundTask(menu,  11)));
        helpBar.add(new TextItem(SaveStore.texts, 15, SaveStore.graphics, new BoundTask(menu,  10)));
        helpBar.add(new TextItem(SaveStore.texts, 0, SaveStore.graphics, new BoundTask(menu,  19)));
        helpBar.add(new TextItem(SaveStore.texts, 2, SaveStore.graphics, new BoundTask(menu,  17)));
        helpPage.add(helpBar);
        // The about page's back Hud leads to the help page (page 3), not to the main page.
        aboutPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        aboutPage.add(new Hud(SaveStore.graphics, 3, (short)2, new Action() {

            public final void perform() {

            }

            public final boolean isEnabled() {
                return true;
            }

        }));
        // Every text panel uses the same box: a margin of scaleX(10) on each side, which is why
        // the width subtracts scaleX(20). For example, if scaleX(10) were 10 on a 176-pixel-wide
        // screen, the panel would span x 10 to 166.
        aboutPage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 24, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        // The help detail pages all lead back to page 3 and differ only in the text id they show
        // (14, 16, 18 and 20).
        optionsHelpPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        optionsHelpPage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 14, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        controlsHelpPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        controlsHelpPage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 16, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        shootingHelpPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        shootingHelpPage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 18, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        goalkeepingHelpPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        goalkeepingHelpPage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 20, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        // The welcome and goodbye pages go back to page 0 and show texts 50 and 51.
        welcomePage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        welcomePage.add(new Hud(SaveStore.graphics, 3, (short)2, new Action() {

            public final void perform() {

            }

            public final boolean isEnabled() {
                return true;
            }

        }));
        welcomePage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 50, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        goodbyePage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        goodbyePage.add(new Hud(SaveStore.graphics, 3, (short)2, new Action() {

            public final void perform() {

            }

            public final boolean isEnabled() {
                return true;
            }

        }));
        goodbyePage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 51, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        // The shooting intro's back Hud returns to training (page 1). Its confirm Hud reuses the
        // mode-5 action.
        shootingIntroPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  1)));
        // By the time this page is visible, shootingIntroPending has already been cleared, so this
        // confirm takes the start branch and opens screen 3.
        shootingIntroPage.add(new Hud(SaveStore.graphics, 3, (short)1, new Action() {
            private int mode;
            private final MainMenuScreen owner;

            public final void perform() {
                if (mode == 5 && SaveStore.shootingIntroPending) {
                    SaveStore.shootingIntroPending = false;
                    getMenu(owner).setPending(13);
                } else if (mode == 6 && SaveStore.keepingIntroPending) {
                    SaveStore.keepingIntroPending = false;
                    getMenu(owner).setPending(14);
                } else if (mode == 1 && SaveStore.cupIntroPending) {
                    SaveStore.cupIntroPending = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.gameMode = mode;
                    SaveStore.onlineMatch = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                mode = 5;
            }
        }));
        shootingIntroPage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 75, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        // The bar's single empty-label item carries the same mode-5 action, so confirming through
        // the bar also starts the game.
        Bar shootingIntroBar;
        (shootingIntroBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(130), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem("", SaveStore.graphics, new Action() {
            private int mode;
            private final MainMenuScreen owner;

            public final void perform() {
                if (mode == 5 && SaveStore.shootingIntroPending) {
                    SaveStore.shootingIntroPending = false;
                    getMenu(owner).setPending(13);
                } else if (mode == 6 && SaveStore.keepingIntroPending) {
                    SaveStore.keepingIntroPending = false;
                    getMenu(owner).setPending(14);
                } else if (mode == 1 && SaveStore.cupIntroPending) {
                    SaveStore.cupIntroPending = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.gameMode = mode;
                    SaveStore.onlineMatch = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                mode = 5;
            }
        }));
        shootingIntroPage.add(shootingIntroBar);
        // This mirrors the shooting intro for mode 6: it goes back to page 1, confirms with the
        // mode-6 action and shows text 76.
        goalkeepingIntroPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  1)));
        goalkeepingIntroPage.add(new Hud(SaveStore.graphics, 3, (short)1, new Action() {
            private int mode;
            private final MainMenuScreen owner;

            public final void perform() {
                if (mode == 5 && SaveStore.shootingIntroPending) {
                    SaveStore.shootingIntroPending = false;
                    getMenu(owner).setPending(13);
                } else if (mode == 6 && SaveStore.keepingIntroPending) {
                    SaveStore.keepingIntroPending = false;
                    getMenu(owner).setPending(14);
                } else if (mode == 1 && SaveStore.cupIntroPending) {
                    SaveStore.cupIntroPending = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.gameMode = mode;
                    SaveStore.onlineMatch = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                mode = 6;
            }
        }));
        goalkeepingIntroPage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 76, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        Bar goalkeepingIntroBar;
        (goalkeepingIntroBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(130), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem("", SaveStore.graphics, new Action() {
            private int mode;
            private final MainMenuScreen owner;

            public final void perform() {
                if (mode == 5 && SaveStore.shootingIntroPending) {
                    SaveStore.shootingIntroPending = false;
                    getMenu(owner).setPending(13);
                } else if (mode == 6 && SaveStore.keepingIntroPending) {
                    SaveStore.keepingIntroPending = false;
                    getMenu(owner).setPending(14);
                } else if (mode == 1 && SaveStore.cupIntroPending) {
                    SaveStore.cupIntroPending = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.gameMode = mode;
                    SaveStore.onlineMatch = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                mode = 6;
            }
        }));
        goalkeepingIntroPage.add(goalkeepingIntroBar);
        // The online intro's back Hud goes to page 0, and confirming reuses the online check from
        // the main bar. It shows text 77, the same text as the online help page.
        onlineIntroPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        onlineIntroPage.add(new Hud(SaveStore.graphics, 3, (short)1, new Action() {
            private final MainMenuScreen owner;

            public final void perform() {
                if (SaveStore.onlineIntroPending) {
                    SaveStore.onlineIntroPending = false;
                    getMenu(owner).setPending(15);
                } else {
                    SaveStore.midletApp.setScreen(2);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
            }
        }));
        onlineIntroPage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 77, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        Bar onlineIntroBar;
        (onlineIntroBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(130), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem("", SaveStore.graphics, new Action() {
            private final MainMenuScreen owner;

            public final void perform() {
                if (SaveStore.onlineIntroPending) {
                    SaveStore.onlineIntroPending = false;
                    getMenu(owner).setPending(15);
                } else {
                    SaveStore.midletApp.setScreen(2);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
            }
        }));
        onlineIntroPage.add(onlineIntroBar);
        // The online help and training help pages return to help (page 3). They show texts 77 and
        // 78.
        onlineHelpPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        onlineHelpPage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 77, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        trainingHelpPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        trainingHelpPage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 78, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        // The cup intro's back Hud goes to page 0 rather than to the team page it is reached from.
        // It confirms with the mode-1 action and shows text 79, the text also used by the cup help
        // page.
        cupIntroPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        cupIntroPage.add(new Hud(SaveStore.graphics, 3, (short)1, new Action() {
            private int mode;
            private final MainMenuScreen owner;

            public final void perform() {
                if (mode == 5 && SaveStore.shootingIntroPending) {
                    SaveStore.shootingIntroPending = false;
                    getMenu(owner).setPending(13);
                } else if (mode == 6 && SaveStore.keepingIntroPending) {
                    SaveStore.keepingIntroPending = false;
                    getMenu(owner).setPending(14);
                } else if (mode == 1 && SaveStore.cupIntroPending) {
                    SaveStore.cupIntroPending = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.gameMode = mode;
                    SaveStore.onlineMatch = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                mode = 1;
            }
        }));
        cupIntroPage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 79, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        Bar cupIntroBar;
        (cupIntroBar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(130), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem("", SaveStore.graphics, new Action() {
            private int mode;
            private final MainMenuScreen owner;

            public final void perform() {
                if (mode == 5 && SaveStore.shootingIntroPending) {
                    SaveStore.shootingIntroPending = false;
                    getMenu(owner).setPending(13);
                } else if (mode == 6 && SaveStore.keepingIntroPending) {
                    SaveStore.keepingIntroPending = false;
                    getMenu(owner).setPending(14);
                } else if (mode == 1 && SaveStore.cupIntroPending) {
                    SaveStore.cupIntroPending = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.gameMode = mode;
                    SaveStore.onlineMatch = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                mode = 1;
            }
        }));
        cupIntroPage.add(cupIntroBar);
        cupHelpPage.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        cupHelpPage.add(new TextPanel(SaveStore.graphics, SaveStore.texts, 79, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        // the page numbers given to BoundTask, setPending and switchTo follow this order
        menu.addScreen(mainPage);
        menu.addScreen(trainingPage);
        menu.addScreen(optionsPage);
        menu.addScreen(helpPage);
        menu.addScreen(languagePage);
        menu.addScreen(teamPage);
        menu.addScreen(welcomePage);
        menu.addScreen(goodbyePage);
        menu.addScreen(aboutPage);
        menu.addScreen(optionsHelpPage);
        menu.addScreen(controlsHelpPage);
        menu.addScreen(shootingHelpPage);
        menu.addScreen(goalkeepingHelpPage);
        // Pages 13, 14, 15 and 18 are the intro targets of the setPending calls made by the mode
        // and online actions.
        menu.addScreen(shootingIntroPage);
        menu.addScreen(goalkeepingIntroPage);
        menu.addScreen(onlineIntroPage);
        menu.addScreen(onlineHelpPage);
        menu.addScreen(trainingHelpPage);
        menu.addScreen(cupIntroPage);
        menu.addScreen(cupHelpPage);
        // The stack is started on its first page before the optional jump, so switchTo works on an
        // already active stack.
        menu.startFirst();
        if (returnFromSubmenu)
            menu.switchTo(8);
        // Cleared unconditionally, so only the start that reads it jumps to page 8.
        returnFromSubmenu = false;
        // Both timestamps are set to now, so the first handleInput delta is measured from here and
        // not from an old value left by an earlier session.
        lastTickMillis = System.currentTimeMillis();
        previousTickMillis = lastTickMillis;

        // running is still false at this point, so paintMenu returns at once and this call only
        // fills the background. The menu itself is first drawn by handleInput.
        paintScreen();
        running = true;
    }

    /**
     * Reports whether start has finished building. It becomes false again after stop.
     */
    public final boolean isReady() {
        return running;
    }

    /**
     * Every call in this class passes true, which applies the player's team and kit. false would
     * apply the opponent's team and kit instead.
     */
    private void placeMascot(boolean home) {
        if (home) {
            mascotSprite.setAppearance(SaveStore.team, SaveStore.kit);
        } else {
            mascotSprite.setAppearance(SaveStore.opponentTeam, SaveStore.opponentKit);
        }
    }

    /**
     * Called with the currently pressed key bits. It accepts at most one key per call: the first
     * matching bit resets keyRepeatDelay to 300, and that blocks every later check in the same
     * call. The checks run in the order 0x40, 2, 0x100, 0x4000, 0x2000, 4, 0x20. The screen is
     * repainted on every call, even when no key is taken.
     */
    public final void handleInput(int keys) {
        if (!running)
            return;
        // The page is captured before any move, so the team-page checks below apply to the page
        // that was showing when the key arrived.
        int page = menu.current;
        previousTickMillis = lastTickMillis;
        lastTickMillis = System.currentTimeMillis();
        frameDelta = lastTickMillis - previousTickMillis;
        // a key is only taken once the repeat delay of the previous one has run out
        keyRepeatDelay = (int)(keyRepeatDelay - frameDelta);
        if (keyRepeatDelay < 0 && (keys & 0x40) != 0) {
            keyRepeatDelay = 300;
            menu.moveDown();
            // On the team page, moving up or down also swaps the kit between 0 and 1 and refreshes
            // the mascot.
            if (page == 5) {
                SaveStore.kit = SaveStore.kit == 0 ? 1 : 0;
                placeMascot(true);
            }
        }
        if (keyRepeatDelay < 0 && (keys & 2) != 0) {
            keyRepeatDelay = 300;
            menu.moveUp();
            if (page == 5) {
                SaveStore.kit = SaveStore.kit == 0 ? 1 : 0;
                placeMascot(true);
            }
        }
        // The 0x100 bit activates the selected item, which runs its Action.
        if (keyRepeatDelay < 0 && (keys & 0x100) != 0) {
            keyRepeatDelay = 300;
            menu.takeSelected();
        }
        // These pass short values 0 and 2, the same slot values that the pages give their Hud
        // items.
        if (keyRepeatDelay < 0 && (keys & 0x4000) != 0) {
            keyRepeatDelay = 300;
            menu.handleKey((short)0);
        }
        if (keyRepeatDelay < 0 && (keys & 0x2000) != 0) {
            keyRepeatDelay = 300;
            menu.handleKey((short)2);
        }
        // On the team page this steps the team backward and wraps, so 0 becomes 15. On other pages
        // the key is consumed and nothing else happens.
        if (keyRepeatDelay < 0 && (keys & 4) != 0) {
            keyRepeatDelay = 300;
            if (page == 5) {
                SaveStore.team--;
                if (SaveStore.team < 0)
                    SaveStore.team = 15;
                placeMascot(true);
            }
        }
        // This steps forward and wraps within 0 to 15, so 15 becomes 0.
        if (keyRepeatDelay < 0 && (keys & 0x20) != 0) {
            keyRepeatDelay = 300;
            if (page == 5) {
                SaveStore.team++;
                if (SaveStore.team > 15)
                    SaveStore.team = 0;
                placeMascot(true);
            }
        }
        paintScreen();
        // The mascot is drawn after the full repaint so that it sits on top of the team panel. The
        // page is checked again after the moves, so it appears as soon as page 5 becomes current.
        if (running && menu.current == 5)
            drawMascot();
    }

    /**
     * The filled ellipse is painted first, so the sprite then draws over it.
     */
    private void drawMascot() {
        SaveStore.graphics.setColor(1122833);
        SaveStore.graphics.fillArc(SaveStore.scaleX(84), SaveStore.scaleY(140), SaveStore.scaleX(60), SaveStore.scaleY(20), 0, 360);
        mascotSprite.draw(SaveStore.graphics, 40, 30);
    }

    /**
     * Paints the bevelled outer frame and the bottom band shared by every page. It uses light top
     * and left edges and dark bottom and right edges.
     */
    private static void drawFrame() {
        SaveStore.graphics.setColor(0);
        // The black outline sits 2 pixels outside the fill on each side and so is 3 pixels wider
        // and taller than the filled area.
        SaveStore.graphics.drawRect(SaveStore.scaleX(20) - 2, SaveStore.scaleY(14) - 2, SaveStore.scaleX(137) + 3, SaveStore.scaleY(165) + 3);
        SaveStore.graphics.setColor(89, 134, 36);
        SaveStore.graphics.fillRect(SaveStore.scaleX(20), SaveStore.scaleY(14), SaveStore.scaleX(137), SaveStore.scaleY(165));
        // Start and end points are equal, so this sets a single pixel at the top-left corner in
        // the fill colour.
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(13), SaveStore.scaleX(19), SaveStore.scaleY(13));
        SaveStore.graphics.setColor(199, 223, 154);
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(13), SaveStore.scaleX(156), SaveStore.scaleY(13));
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(13), SaveStore.scaleX(19), SaveStore.scaleY(178));
        SaveStore.graphics.setColor(48, 73, 20);
        SaveStore.graphics.drawLine(SaveStore.scaleX(20) + SaveStore.scaleX(137), SaveStore.scaleY(13), SaveStore.scaleX(20) + SaveStore.scaleX(137), SaveStore.scaleY(179));
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(179), SaveStore.scaleX(20) + SaveStore.scaleX(137), SaveStore.scaleY(179));
        SaveStore.graphics.setColor(0);
        // The bottom band is a black line, a light line, an 18-scaled-unit fill and a 2-unit dark
        // strip, all spanning the full screen width.
        SaveStore.graphics.drawLine(0, SaveStore.scaleY(198), SaveStore.screenWidth, SaveStore.scaleY(198));
        SaveStore.graphics.setColor(199, 223, 154);
        SaveStore.graphics.drawLine(0, SaveStore.scaleY(199), SaveStore.screenWidth, SaveStore.scaleY(199));
        SaveStore.graphics.setColor(48, 73, 20);
        SaveStore.graphics.fillRect(0, SaveStore.scaleY(218), SaveStore.screenWidth, SaveStore.scaleY(2));
        SaveStore.graphics.setColor(89, 134, 36);
        SaveStore.graphics.fillRect(0, SaveStore.scaleY(200), SaveStore.screenWidth, SaveStore.scaleY(18));
    }

    /**
     * Inset panel used under the page titles. Its edges are dark on the top and left and light on
     * the bottom and right, the reverse of the frame.
     */
    private static void drawPanel() {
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
     * The same inset panel as drawPanel, but starting at scaleY(77) instead of 50. This leaves the
     * upper area free for the logo on the main page.
     */
    private static void drawSmallPanel() {
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawLine(SaveStore.scaleX(25), SaveStore.scaleY(77), SaveStore.scaleX(148), SaveStore.scaleY(77));
        SaveStore.graphics.drawLine(SaveStore.scaleX(25), SaveStore.scaleY(77), SaveStore.scaleX(25), SaveStore.scaleY(172));
        SaveStore.graphics.setColor(199, 223, 154);
        SaveStore.graphics.drawLine(SaveStore.scaleX(25), SaveStore.scaleY(173), SaveStore.scaleX(151), SaveStore.scaleY(173));
        SaveStore.graphics.drawLine(SaveStore.scaleX(151), SaveStore.scaleY(77), SaveStore.scaleX(151), SaveStore.scaleY(173));
        SaveStore.graphics.setColor(48, 73, 20);
        SaveStore.graphics.fillRect(SaveStore.scaleX(26), SaveStore.scaleY(78), SaveStore.scaleX(124), SaveStore.scaleY(94));
    }

    /**
     * Draws the page-specific background and then lets the stack handle the current page. Pages 6
     * and above get only the frame, because they have no title label.
     */
    private void paintMenu() {
        if (!running)
            return;
        int page = menu.current;
        drawFrame();
        // The else belongs to the logo check. Page 0 therefore gets either the small panel with
        // the logo or the large panel with the "PENALTY CUP" title, and the other pages skip this
        // block.
        if (page == 0)
            if (logoImage != null) {
                drawSmallPanel();
                SaveStore.graphics.drawImage(logoImage, SaveStore.scaleX(88), SaveStore.scaleY(16), 17);
            } else {
                drawPanel();
                drawTitle(menuLabels[page]);
            }
        // The upper bound 6 keeps menuLabels, which has six entries, in range.
        if (page > 0 && page < 6) {
            drawPanel();
            drawTitle(menuLabels[page]);
        }
        if (page == 5) {
            SaveStore.graphics.setColor(0);
            // Two black copies offset by one pixel are drawn under the white text to give it a
            // shadow.
            SaveStore.graphics.drawString(Team.NAMES[SaveStore.team], SaveStore.scaleX(30) + 1, SaveStore.scaleY(70), 20);
            SaveStore.graphics.drawString(Team.NAMES[SaveStore.team], SaveStore.scaleX(30) + 1, SaveStore.scaleY(70) + 1, 20);
            SaveStore.graphics.setColor(255, 255, 255);
            SaveStore.graphics.drawString(Team.NAMES[SaveStore.team], SaveStore.scaleX(30), SaveStore.scaleY(70), 20);
            SpriteSheet.drawFlag(SaveStore.graphics, SaveStore.team, SaveStore.scaleX(30), SaveStore.scaleY(92));
            // The kit value 0 or 1 selects symbol 8 or 9.
            SpriteSheet.drawSymbol(SaveStore.graphics, 8 + SaveStore.kit, SaveStore.scaleX(30), SaveStore.scaleY(126));
        }
        // Runs after all background drawing, so whatever the current page renders ends up on top.
        menu.updateCurrent();
    }

    /**
     * Draws two black copies and then the white text, centred on the screen width with anchor 17.
     * An empty title draws nothing visible.
     */
    private static void drawTitle(String title) {
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawString(title, SaveStore.screenWidth / 2 + 1, SaveStore.scaleY(25), 17);
        SaveStore.graphics.drawString(title, SaveStore.screenWidth / 2, SaveStore.scaleY(25) + 1, 17);
        SaveStore.graphics.setColor(255, 255, 255);
        SaveStore.graphics.drawString(title, SaveStore.screenWidth / 2, SaveStore.scaleY(25), 17);
    }

    /**
     * Clears the whole screen and then draws the menu. Any exception thrown while drawing is
     * printed instead of thrown, so handleInput still completes.
     */
    private void paintScreen() {
        try {
            SaveStore.graphics.setColor(118, 138, 82);
            SaveStore.graphics.fillRect(0, 0, SaveStore.screenWidth, SaveStore.screenHeight);
            SaveStore.graphics.setColor(0, 0, 255);
            paintMenu();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * running is cleared first, so later handleInput and paint calls return before reaching the
     * now-null menu. The stack is reset before the reference is dropped.
     */
    public final void stop() {
        running = false;
        menu.resetAll();
        menu = null;
        logoImage = null;
        menuLabels = null;
        mascotSprite = null;
        // Music stops whatever the setting is. The next start restarts it if musicOn is still
        // true.
        SaveStore.sound.stop();
    }

    /**
     * Static accessor used by the anonymous actions through their stored owner. It reads the field
     * on each call, so after owner.start it returns the rebuilt stack.
     */
    public static ScreenStack getMenu(MainMenuScreen screen) {
        return screen.menu;
    }
}
