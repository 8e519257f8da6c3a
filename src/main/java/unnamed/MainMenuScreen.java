package unnamed;

import javax.microedition.lcdui.Image;

public final class MainMenuScreen extends Screen {
    
    private Image logoImage;
    private Mascot mascotSprite;
    private boolean running;
    
    private ScreenStack menu;
    private int keyRepeatDelay;
    private long lastTickMillis;
    private long previousTickMillis;
    private long frameDelta;
    private static boolean returnFromSubmenu = false;
    private String[] menuLabels;

    public MainMenuScreen() {
    }

    public final void update() {
        running = false;
        SaveStore.paused = false;
        try {
            if (!"".equals("Siemens.C65")) {
                logoImage = Image.createImage("/logo.png");
            }
        } catch (Exception _ex) {
        }
        mascotSprite = new Mascot();
        try {
            SaveStore.goalsFor = 0;
            SaveStore.goalsAgainst = 1;
            placeMascot(true);
            if (SaveStore.musicOn)
                SaveStore.gameCanvas.start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        menuLabels = new String[6];
        menuLabels[0] = "PENALTY CUP";
        menuLabels[1] = SaveStore.currentScreen.getString(2).toUpperCase();
        menuLabels[2] = SaveStore.currentScreen.getString(3).toUpperCase();
        menuLabels[3] = SaveStore.currentScreen.getString(4).toUpperCase();
        menuLabels[4] = SaveStore.currentScreen.getString(10).toUpperCase();
        menuLabels[5] = SaveStore.currentScreen.getString(31).toUpperCase();
        menu = new ScreenStack();
        Layout layout = new Layout();
        Layout layout1 = new Layout();
        Layout layout2 = new Layout();
        Layout layout4 = new Layout();
        Layout layout5 = new Layout();
        Layout layout6 = new Layout();
        Layout layout7 = new Layout();
        Layout layout8 = new Layout();
        Layout layout9 = new Layout();
        Layout layout10 = new Layout();
        Layout layout11 = new Layout();
        Layout layout12 = new Layout();
        Layout layout13 = new Layout();
        Layout layout14 = new Layout();
        Layout layout15 = new Layout();
        Layout layout16 = new Layout();
        Layout layout17 = new Layout();
        Layout layout18 = new Layout();
        Layout layout19 = new Layout();
        Layout layout20 = new Layout();
        layout.add(new Hud(SaveStore.graphics, 1, (short)1, new AlwaysActive()));
        layout.add(new Hud(SaveStore.graphics, 5, (short)0, new Action() {

            public final void perform() {
                SaveStore.midletApp.back();
            }

            public final boolean isEnabled() {
                return true;
            }

        }));
        SceneNode node;
        if (logoImage == null)
            node = new Bar(SaveStore.screenWidth, SaveStore.scaleY(25), 0, SaveStore.scaleY(60), SaveStore.graphics);
        else
            node = new Bar(SaveStore.screenWidth, SaveStore.scaleY(90), 0, SaveStore.scaleY(80), SaveStore.graphics);
        node.add(new TextItem(SaveStore.currentScreen, 5, SaveStore.graphics, new Action() {

            public final void perform() {
                SaveStore.midletApp.back();
            }

            public final boolean isEnabled() {
                return true;
            }

        }));
        node.add(new TextItem(SaveStore.currentScreen, 4, SaveStore.graphics, new BoundTask(menu,  3)));
        node.add(new TextItem(SaveStore.currentScreen, 3, SaveStore.graphics, new BoundTask(menu,  2)));
        node.add(new TextItem(SaveStore.currentScreen, 1, SaveStore.graphics, new Action() {
            private final MainMenuScreen owner;

            public final void perform() {
                if (SaveStore.tutorialShown) {
                    SaveStore.tutorialShown = false;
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
        node.add(new TextItem(SaveStore.currentScreen, 0, SaveStore.graphics, new BoundTask(menu,  5)));
        node.add(new TextItem(SaveStore.currentScreen, 2, SaveStore.graphics, new BoundTask(menu,  1)));
        layout.add(node);
        layout1.add(new Hud(SaveStore.graphics, 1, (short)1, new AlwaysActive()));
        layout1.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        SceneNode node1;
        (node1 = new Bar(SaveStore.screenWidth, SaveStore.scaleY(30), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem(SaveStore.currentScreen, 7, SaveStore.graphics, new Action() {
            private int value;
            private final MainMenuScreen owner;

            public final void perform() {
                if (value == 5 && SaveStore.soundEnabled) {
                    SaveStore.soundEnabled = false;
                    getMenu(owner).setPending(13);
                } else if (value == 6 && SaveStore.vibrateEnabled) {
                    SaveStore.vibrateEnabled = false;
                    getMenu(owner).setPending(14);
                } else if (value == 1 && SaveStore.hintsEnabled) {
                    SaveStore.hintsEnabled = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.speed = value;
                    SaveStore.paused = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                value = 6;
            }
        }));
        node1.add(new TextItem(SaveStore.currentScreen, 6, SaveStore.graphics, new Action() {
            private int value;
            private final MainMenuScreen owner;

            public final void perform() {
                if (value == 5 && SaveStore.soundEnabled) {
                    SaveStore.soundEnabled = false;
                    getMenu(owner).setPending(13);
                } else if (value == 6 && SaveStore.vibrateEnabled) {
                    SaveStore.vibrateEnabled = false;
                    getMenu(owner).setPending(14);
                } else if (value == 1 && SaveStore.hintsEnabled) {
                    SaveStore.hintsEnabled = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.speed = value;
                    SaveStore.paused = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                value = 5;
            }
        }));
        layout1.add(node1);
        layout2.add(new Hud(SaveStore.graphics, 1, (short)1, new AlwaysActive()));
        layout2.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        SceneNode node2;
        (node2 = new Bar(SaveStore.screenWidth, SaveStore.scaleY(45), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem(SaveStore.currentScreen, 10, SaveStore.graphics, new BoundTask(menu,  4)));
        IndexLabel indexlabel;
        if (SaveStore.vibrateOn)
            indexlabel = new IndexLabel(SaveStore.currentScreen, 11, 12, SaveStore.graphics, new Action() {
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
        else
            indexlabel = new IndexLabel(SaveStore.currentScreen, 12, 11, SaveStore.graphics, new Action() {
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
        node2.add(indexlabel);
        IndexLabel indexlabel1;
        if (SaveStore.musicOn)
            indexlabel1 = new IndexLabel(SaveStore.currentScreen, 8, 9, SaveStore.graphics, new Action() {
                private final MainMenuScreen owner;

                public final void perform() {
                    if (SaveStore.musicOn) {
                        SaveStore.musicOn = false;
                        SaveStore.gameCanvas.stop();
                    } else {
                        SaveStore.musicOn = true;
                        SaveStore.gameCanvas.start();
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
            indexlabel1 = new IndexLabel(SaveStore.currentScreen, 9, 8, SaveStore.graphics, new Action() {
                private final MainMenuScreen owner;

                public final void perform() {
                    if (SaveStore.musicOn) {
                        SaveStore.musicOn = false;
                        SaveStore.gameCanvas.stop();
                    } else {
                        SaveStore.musicOn = true;
                        SaveStore.gameCanvas.start();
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
        node2.add(indexlabel1);
        layout2.add(node2);
        layout19.add(new Hud(SaveStore.graphics, 1, (short)1, new AlwaysActive()));
        layout19.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  2)));
        Bar bar = new Bar(SaveStore.screenWidth, SaveStore.scaleY(90), 0, SaveStore.scaleY(60), SaveStore.graphics);
        if(SaveStore.resourceExists("/gb.lang")) {
            bar.add(new TextItem("English", SaveStore.graphics, new Action() {
                public int value;
                private final MainMenuScreen owner;

                public final void perform() {
                    SaveStore.difficulty = value;
                    SaveStore.currentScreen.setLanguage(value);
                    owner.update();
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                    value = 1;
                }
            }));
        }
        if(SaveStore.resourceExists("/de.lang")) {
            bar.add(new TextItem("Deutsch", SaveStore.graphics, new Action() {
                public int value;
                private final MainMenuScreen owner;

                public final void perform() {
                    SaveStore.difficulty = value;
                    SaveStore.currentScreen.setLanguage(value);
                    owner.update();
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                    value = 0;
                }
            }));
        }
        if(SaveStore.resourceExists("/tu.lang")) {
            bar.add(new TextItem("T\u00fcrk\u00e7e", SaveStore.graphics, new Action() {
                public int value;
                private final MainMenuScreen owner;

                public final void perform() {
                    SaveStore.difficulty = value;
                    SaveStore.currentScreen.setLanguage(value);
                    owner.update();
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                    value = 5;
                }
            }));
        }
        if(SaveStore.resourceExists("/es.lang")) {
            bar.add(new TextItem("Espa\u00f1ol", SaveStore.graphics, new Action() {
                public int value;
                private final MainMenuScreen owner;

                public final void perform() {
                    SaveStore.difficulty = value;
                    SaveStore.currentScreen.setLanguage(value);
                    owner.update();
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                    value = 4;
                }
            }));
        }
        if(SaveStore.resourceExists("/it.lang")) {
            bar.add(new TextItem("Italiano", SaveStore.graphics, new Action() {
                public int value;
                private final MainMenuScreen owner;

                public final void perform() {
                    SaveStore.difficulty = value;
                    SaveStore.currentScreen.setLanguage(value);
                    owner.update();
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                    value = 3;
                }
            }));
        }
        if(SaveStore.resourceExists("/fr.lang")) {
            bar.add(new TextItem("Fran\u00e7ais", SaveStore.graphics, new Action() {
                public int value;
                private final MainMenuScreen owner;

                public final void perform() {
                    SaveStore.difficulty = value;
                    SaveStore.currentScreen.setLanguage(value);
                    owner.update();
                    getMenu(owner).setPending(2);
                }

                public final boolean isEnabled() {
                    return true;
                }


                {
                    owner = MainMenuScreen.this;
                    value = 2;
                }
            }));
        }
        layout19.add(bar);
        layout20.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        layout20.add(new Hud(SaveStore.graphics, 0, (short)1, new BoundTask(menu,  1)));
        layout20.add(new Hud(SaveStore.graphics, 3, (short)2, new Action() {
            private int value;
            private final MainMenuScreen owner;

            public final void perform() {
                if (value == 5 && SaveStore.soundEnabled) {
                    SaveStore.soundEnabled = false;
                    getMenu(owner).setPending(13);
                } else if (value == 6 && SaveStore.vibrateEnabled) {
                    SaveStore.vibrateEnabled = false;
                    getMenu(owner).setPending(14);
                } else if (value == 1 && SaveStore.hintsEnabled) {
                    SaveStore.hintsEnabled = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.speed = value;
                    SaveStore.paused = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                value = 1;
            }
        }));
        Bar bar1;
        (bar1 = new Bar(SaveStore.screenWidth, SaveStore.scaleY(130), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem("", SaveStore.graphics, new Action() {
            private int value;
            private final MainMenuScreen owner;

            public final void perform() {
                if (value == 5 && SaveStore.soundEnabled) {
                    SaveStore.soundEnabled = false;
                    getMenu(owner).setPending(13);
                } else if (value == 6 && SaveStore.vibrateEnabled) {
                    SaveStore.vibrateEnabled = false;
                    getMenu(owner).setPending(14);
                } else if (value == 1 && SaveStore.hintsEnabled) {
                    SaveStore.hintsEnabled = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.speed = value;
                    SaveStore.paused = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                value = 1;
            }
        }));
        layout20.add(bar1);
        layout18.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        layout18.add(new Hud(SaveStore.graphics, 1, (short)1, new AlwaysActive()));
        SceneNode node3;
        (node3 = new Bar(SaveStore.screenWidth, SaveStore.scaleY(100), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem(SaveStore.currentScreen, 19, SaveStore.graphics, new BoundTask(menu,  12)));
        node3.add(new TextItem(SaveStore.currentScreen, 17, SaveStore.graphics, new BoundTask(menu,  11)));
        node3.add(new TextItem(SaveStore.currentScreen, 15, SaveStore.graphics, new BoundTask(menu,  10)));
        node3.add(new TextItem(SaveStore.currentScreen, 0, SaveStore.graphics, new BoundTask(menu,  19)));
        node3.add(new TextItem(SaveStore.currentScreen, 2, SaveStore.graphics, new BoundTask(menu,  17)));
        layout18.add(node3);
        layout10.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        layout10.add(new Hud(SaveStore.graphics, 3, (short)2, new Action() {

            public final void perform() {

            }

            public final boolean isEnabled() {
                return true;
            }

        }));
        layout10.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 24, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        layout6.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        layout6.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 14, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        layout7.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        layout7.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 16, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        layout8.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        layout8.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 18, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        layout9.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        layout9.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 20, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        layout4.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        layout4.add(new Hud(SaveStore.graphics, 3, (short)2, new Action() {

            public final void perform() {

            }

            public final boolean isEnabled() {
                return true;
            }

        }));
        layout4.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 50, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        layout5.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        layout5.add(new Hud(SaveStore.graphics, 3, (short)2, new Action() {

            public final void perform() {

            }

            public final boolean isEnabled() {
                return true;
            }

        }));
        layout5.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 51, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        layout11.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  1)));
        layout11.add(new Hud(SaveStore.graphics, 3, (short)1, new Action() {
            private int value;
            private final MainMenuScreen owner;

            public final void perform() {
                if (value == 5 && SaveStore.soundEnabled) {
                    SaveStore.soundEnabled = false;
                    getMenu(owner).setPending(13);
                } else if (value == 6 && SaveStore.vibrateEnabled) {
                    SaveStore.vibrateEnabled = false;
                    getMenu(owner).setPending(14);
                } else if (value == 1 && SaveStore.hintsEnabled) {
                    SaveStore.hintsEnabled = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.speed = value;
                    SaveStore.paused = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                value = 5;
            }
        }));
        layout11.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 75, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        Bar bar2;
        (bar2 = new Bar(SaveStore.screenWidth, SaveStore.scaleY(130), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem("", SaveStore.graphics, new Action() {
            private int value;
            private final MainMenuScreen owner;

            public final void perform() {
                if (value == 5 && SaveStore.soundEnabled) {
                    SaveStore.soundEnabled = false;
                    getMenu(owner).setPending(13);
                } else if (value == 6 && SaveStore.vibrateEnabled) {
                    SaveStore.vibrateEnabled = false;
                    getMenu(owner).setPending(14);
                } else if (value == 1 && SaveStore.hintsEnabled) {
                    SaveStore.hintsEnabled = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.speed = value;
                    SaveStore.paused = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                value = 5;
            }
        }));
        layout11.add(bar2);
        layout12.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  1)));
        layout12.add(new Hud(SaveStore.graphics, 3, (short)1, new Action() {
            private int value;
            private final MainMenuScreen owner;

            public final void perform() {
                if (value == 5 && SaveStore.soundEnabled) {
                    SaveStore.soundEnabled = false;
                    getMenu(owner).setPending(13);
                } else if (value == 6 && SaveStore.vibrateEnabled) {
                    SaveStore.vibrateEnabled = false;
                    getMenu(owner).setPending(14);
                } else if (value == 1 && SaveStore.hintsEnabled) {
                    SaveStore.hintsEnabled = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.speed = value;
                    SaveStore.paused = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                value = 6;
            }
        }));
        layout12.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 76, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        Bar bar3;
        (bar3 = new Bar(SaveStore.screenWidth, SaveStore.scaleY(130), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem("", SaveStore.graphics, new Action() {
            private int value;
            private final MainMenuScreen owner;

            public final void perform() {
                if (value == 5 && SaveStore.soundEnabled) {
                    SaveStore.soundEnabled = false;
                    getMenu(owner).setPending(13);
                } else if (value == 6 && SaveStore.vibrateEnabled) {
                    SaveStore.vibrateEnabled = false;
                    getMenu(owner).setPending(14);
                } else if (value == 1 && SaveStore.hintsEnabled) {
                    SaveStore.hintsEnabled = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.speed = value;
                    SaveStore.paused = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                value = 6;
            }
        }));
        layout12.add(bar3);
        layout13.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        layout13.add(new Hud(SaveStore.graphics, 3, (short)1, new Action() {
            private final MainMenuScreen owner;

            public final void perform() {
                if (SaveStore.tutorialShown) {
                    SaveStore.tutorialShown = false;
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
        layout13.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 77, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        Bar bar4;
        (bar4 = new Bar(SaveStore.screenWidth, SaveStore.scaleY(130), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem("", SaveStore.graphics, new Action() {
            private final MainMenuScreen owner;

            public final void perform() {
                if (SaveStore.tutorialShown) {
                    SaveStore.tutorialShown = false;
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
        layout13.add(bar4);
        layout14.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        layout14.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 77, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        layout15.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        layout15.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 78, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        layout16.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  0)));
        layout16.add(new Hud(SaveStore.graphics, 3, (short)1, new Action() {
            private int value;
            private final MainMenuScreen owner;

            public final void perform() {
                if (value == 5 && SaveStore.soundEnabled) {
                    SaveStore.soundEnabled = false;
                    getMenu(owner).setPending(13);
                } else if (value == 6 && SaveStore.vibrateEnabled) {
                    SaveStore.vibrateEnabled = false;
                    getMenu(owner).setPending(14);
                } else if (value == 1 && SaveStore.hintsEnabled) {
                    SaveStore.hintsEnabled = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.speed = value;
                    SaveStore.paused = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                value = 1;
            }
        }));
        layout16.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 79, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        Bar bar5;
        (bar5 = new Bar(SaveStore.screenWidth, SaveStore.scaleY(130), 0, SaveStore.scaleY(60), SaveStore.graphics)).add(new TextItem("", SaveStore.graphics, new Action() {
            private int value;
            private final MainMenuScreen owner;

            public final void perform() {
                if (value == 5 && SaveStore.soundEnabled) {
                    SaveStore.soundEnabled = false;
                    getMenu(owner).setPending(13);
                } else if (value == 6 && SaveStore.vibrateEnabled) {
                    SaveStore.vibrateEnabled = false;
                    getMenu(owner).setPending(14);
                } else if (value == 1 && SaveStore.hintsEnabled) {
                    SaveStore.hintsEnabled = false;
                    getMenu(owner).setPending(18);
                } else {
                    SaveStore.speed = value;
                    SaveStore.paused = false;
                    SaveStore.midletApp.setScreen(3);
                }
            }

            public final boolean isEnabled() {
                return true;
            }


            {
                owner = MainMenuScreen.this;
                value = 1;
            }
        }));
        layout16.add(bar5);
        layout17.add(new Hud(SaveStore.graphics, 5, (short)0, new BoundTask(menu,  3)));
        layout17.add(new TextPanel(SaveStore.graphics, SaveStore.currentScreen, 79, SaveStore.scaleX(10), SaveStore.scaleY(10), SaveStore.screenWidth - SaveStore.scaleX(20), SaveStore.scaleY(180)));
        menu.addScreen(layout);
        menu.addScreen(layout1);
        menu.addScreen(layout2);
        menu.addScreen(layout18);
        menu.addScreen(layout19);
        menu.addScreen(layout20);
        menu.addScreen(layout4);
        menu.addScreen(layout5);
        menu.addScreen(layout10);
        menu.addScreen(layout6);
        menu.addScreen(layout7);
        menu.addScreen(layout8);
        menu.addScreen(layout9);
        menu.addScreen(layout11);
        menu.addScreen(layout12);
        menu.addScreen(layout13);
        menu.addScreen(layout14);
        menu.addScreen(layout15);
        menu.addScreen(layout16);
        menu.addScreen(layout17);
        menu.startFirst();
        if (returnFromSubmenu)
            menu.switchTo(8);
        returnFromSubmenu = false;
        lastTickMillis = System.currentTimeMillis();
        previousTickMillis = lastTickMillis;

        render2();
        running = true;
    }

    public final boolean isFinished() {
        return running;
    }

    private void placeMascot(boolean flag) {
        if (flag) {
            mascotSprite.setAppearance(SaveStore.goalsFor, SaveStore.goalsAgainst);
        } else {
            mascotSprite.setAppearance(SaveStore.halfLength, SaveStore.roundCount);
        }
    }

    public final void handleInput(int k) {
        if (!running)
            return;
        int i = menu.current;
        previousTickMillis = lastTickMillis;
        lastTickMillis = System.currentTimeMillis();
        frameDelta = lastTickMillis - previousTickMillis;
        // a key is only taken once the repeat delay of the previous one has run out
        keyRepeatDelay = (int)((long)keyRepeatDelay - frameDelta);
        if (keyRepeatDelay < 0 && (k & 0x40) != 0) {
            keyRepeatDelay = 300;
            menu.leaveCurrent();
            if (i == 5) {
                SaveStore.goalsAgainst = SaveStore.goalsAgainst == 0 ? 1 : 0;
                placeMascot(true);
            }
        }
        if (keyRepeatDelay < 0 && (k & 2) != 0) {
            keyRepeatDelay = 300;
            menu.showCurrent();
            if (i == 5) {
                SaveStore.goalsAgainst = SaveStore.goalsAgainst == 0 ? 1 : 0;
                placeMascot(true);
            }
        }
        if (keyRepeatDelay < 0 && (k & 0x100) != 0) {
            keyRepeatDelay = 300;
            menu.pauseCurrent();
        }
        if (keyRepeatDelay < 0 && (k & 0x4000) != 0) {
            keyRepeatDelay = 300;
            menu.handleKey((short)0);
        }
        if (keyRepeatDelay < 0 && (k & 0x2000) != 0) {
            keyRepeatDelay = 300;
            menu.handleKey((short)2);
        }
        if (keyRepeatDelay < 0 && (k & 4) != 0) {
            keyRepeatDelay = 300;
            if (i == 5) {
                SaveStore.goalsFor--;
                if (SaveStore.goalsFor < 0)
                    SaveStore.goalsFor = 15;
                placeMascot(true);
            }
        }
        if (keyRepeatDelay < 0 && (k & 0x20) != 0) {
            keyRepeatDelay = 300;
            if (i == 5) {
                SaveStore.goalsFor++;
                if (SaveStore.goalsFor > 15)
                    SaveStore.goalsFor = 0;
                placeMascot(true);
            }
        }
        render2();
        if (running && menu.current == 5)
            drawShadow();
    }

    private void drawShadow() {
        SaveStore.graphics.setColor(1122833);
        SaveStore.graphics.fillArc(SaveStore.scaleX(84), SaveStore.scaleY(140), SaveStore.scaleX(60), SaveStore.scaleY(20), 0, 360);
        mascotSprite.draw(SaveStore.graphics, 40, 30);
    }

    private static void drawFrame() {
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawRect(SaveStore.scaleX(20) - 2, SaveStore.scaleY(14) - 2, SaveStore.scaleX(137) + 3, SaveStore.scaleY(165) + 3);
        SaveStore.graphics.setColor(89, 134, 36);
        SaveStore.graphics.fillRect(SaveStore.scaleX(20), SaveStore.scaleY(14), SaveStore.scaleX(137), SaveStore.scaleY(165));
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(13), SaveStore.scaleX(19), SaveStore.scaleY(13));
        SaveStore.graphics.setColor(199, 223, 154);
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(13), SaveStore.scaleX(156), SaveStore.scaleY(13));
        SaveStore.graphics.drawLine(SaveStore.scaleX(19), SaveStore.scaleY(13), SaveStore.scaleX(19), SaveStore.scaleY(178));
        SaveStore.graphics.setColor(48, 73, 20);
        SaveStore.graphics.drawLine(SaveStore.scaleX(20) + SaveStore.scaleX(137), SaveStore.scaleY(13), SaveStore.scaleX(20) + SaveStore.scaleX(137), SaveStore.scaleY(179));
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

    private void paintMenu() {
        if (!running)
            return;
        int i = menu.current;
        drawFrame();
        if (i == 0)
            if (logoImage != null) {
                drawSmallPanel();
                SaveStore.graphics.drawImage(logoImage, SaveStore.scaleX(88), SaveStore.scaleY(16), 17);
            } else {
                drawPanel();
                drawTitle(menuLabels[i]);
            }
        if (i > 0 && i < 6) {
            drawPanel();
            drawTitle(menuLabels[i]);
        }
        if (i == 5) {
            SaveStore.graphics.setColor(0);
            SaveStore.graphics.drawString(Team.NAMES[SaveStore.goalsFor], SaveStore.scaleX(30) + 1, SaveStore.scaleY(70), 20);
            SaveStore.graphics.drawString(Team.NAMES[SaveStore.goalsFor], SaveStore.scaleX(30) + 1, SaveStore.scaleY(70) + 1, 20);
            SaveStore.graphics.setColor(255, 255, 255);
            SaveStore.graphics.drawString(Team.NAMES[SaveStore.goalsFor], SaveStore.scaleX(30), SaveStore.scaleY(70), 20);
            SpriteSheet.drawFlag(SaveStore.graphics, SaveStore.goalsFor, SaveStore.scaleX(30), SaveStore.scaleY(92));
            SpriteSheet.drawSymbol(SaveStore.graphics, 8 + SaveStore.goalsAgainst, SaveStore.scaleX(30), SaveStore.scaleY(126));
        }
        menu.updateCurrent();
    }

    private static void drawTitle(String s) {
        SaveStore.graphics.setColor(0);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2 + 1, SaveStore.scaleY(25), 17);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2, SaveStore.scaleY(25) + 1, 17);
        SaveStore.graphics.setColor(255, 255, 255);
        SaveStore.graphics.drawString(s, SaveStore.screenWidth / 2, SaveStore.scaleY(25), 17);
    }

    private void render2() {
        try {
            SaveStore.graphics.setColor(118, 138, 82);
            SaveStore.graphics.fillRect(0, 0, SaveStore.screenWidth, SaveStore.screenHeight);
            SaveStore.graphics.setColor(0, 0, 255);
            paintMenu();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void render() {
        running = false;
        menu.resetAll();
        menu = null;
        logoImage = null;
        menuLabels = null;
        mascotSprite = null;
        SaveStore.gameCanvas.stop();
    }

    public static ScreenStack getMenu(MainMenuScreen screen) {
        return screen.menu;
    }
}
