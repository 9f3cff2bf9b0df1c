/*
 * Gives each test a freshly created AnswerGame on the headless backend, with a Mockito mock for
 * OpenGL and a MockInput that records the input processor and reports one faked key. The helpers
 * read the current screen through that recorded stage: they walk its visible actors in tree order
 * to gather labels and buttons, fire touchDown at buttons found by text, and render a frame with
 * the back key held. A test may call start() again for a second game over the same preferences
 * folder.
 */
package com.gardaza.gbupeng.screens;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.gardaza.gbupeng.AnswerGame;
import com.gardaza.gbupeng.Level;
import com.gardaza.gbupeng.desktop.DesktopAppodealController;
import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;

/**
 * Starts AnswerGame with the ad stand-in, as the desktop launcher does, on libGDX's headless
 * backend with a mocked GL and the preferences in a temporary folder. The player's clicks and keys
 * go to the stage that the shown screen set as the input processor.
 */
public abstract class GameHarness {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so every test begins with
     * empty preferences.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected AnswerGame game;
    private int pressed = -1;
    private InputProcessor processor;

    @Before
    public void startGame() {
        game = start();
    }

    @After
    public void quit() {
        game.dispose();
    }

    /** A new start of the game that reads the preferences the earlier starts saved. */
    protected AnswerGame start() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        File home = new File(System.getProperty("user.home"));
        // Headless preferences are resolved relative to the user's home, so the temporary folder
        // is given as a path from there, for example "../../tmp/junit1" for home /home/u and
        // folder /tmp/junit1.
        config.preferencesDirectory = home.toPath().relativize(folder.getRoot().toPath()).toString();
        // The application's listener is empty; it only fills Gdx.app, Gdx.files and the like,
        // while the game itself is created and rendered by the harness.
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // A spy keeps the real application but lets tests verify calls such as exit().
        Gdx.app = spy(Gdx.app);
        Gdx.gl = Gdx.gl20 = mockGl();
        Gdx.input = new MockInput() {
            @Override
            public void setInputProcessor(InputProcessor inputProcessor) {
                processor = inputProcessor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }

            @Override
            public boolean isKeyJustPressed(int key) {
                return key == pressed;
            }
        };
        AnswerGame started = new AnswerGame(new DesktopAppodealController());
        started.create();
        return started;
    }

    private static GL20 mockGl() {
        GL20 gl = mock(GL20.class);
        // A nonzero handle is needed because ShaderProgram treats 0 from these calls as failure;
        // other unstubbed calls return 0 or do nothing.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        Answer<Void> ok = new Answer<Void>() {
            @Override
            public Void answer(InvocationOnMock invocation) {
                // The status is read from index 0 of the third argument, and writing 1, GL_TRUE,
                // makes compile and link report success.
                invocation.<IntBuffer>getArgument(2).put(0, 1);
                return null;
            }
        };
        doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        return gl;
    }

    protected Stage stage() {
        // Null before any screen set a processor; a ClassCastException if it is not a Stage.
        return (Stage) Gdx.input.getInputProcessor();
    }

    /** The actors of that type that the player can see. */
    protected <T extends Actor> List<T> visible(Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(stage().getRoot(), type, found);
        return found;
    }

    private static <T> void collect(Actor actor, Class<T> type, List<T> found) {
        // A hidden actor hides its whole subtree, so its children are skipped even when they are
        // visible themselves.
        if (!actor.isVisible()) return;
        // Pre-order in child order: results follow the order actors were added, which lets tests
        // pick images by index.
        if (type.isInstance(actor)) found.add(type.cast(actor));
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, type, found);
        }
    }

    /** Every text on the screen, button texts included. */
    protected List<String> texts() {
        List<String> texts = new ArrayList<String>();
        // A TextButton keeps its text in a Label child, which is how button texts show up here in
        // tree order.
        for (Label label : visible(Label.class)) texts.add(label.getText().toString());
        return texts;
    }

    protected TextButton button(String text) {
        for (TextButton button : visible(TextButton.class)) {
            if (button.getText().toString().equals(text)) return button;
        }
        throw new AssertionError("no button " + text + " in " + texts());
    }

    protected void click(String text) {
        InputEvent event = new InputEvent();
        event.setType(InputEvent.Type.touchDown);
        event.setStage(stage());
        // Only a touchDown is fired, with no coordinates and no touchUp, so listeners that act on
        // touchDown run but ones waiting for a full click do not.
        button(text).fire(event);
    }

    /** The back key of the screens on the desktop, F1, pressed for one frame. */
    protected void pressBack() {
        pressed = Input.Keys.F1;
        // One frame through AnswerGame.render reaches the current screen, which sees F1 as just
        // pressed; resetting to -1 keeps later frames from seeing it again.
        game.render();
        pressed = -1;
    }

    protected static String wrong(Level level) {
        // Gives answer1 unless it is the key, then answer2, which is wrong only while answer2
        // differs from the key.
        return level.answer1.equals(level.key) ? level.answer2 : level.answer1;
    }
}
