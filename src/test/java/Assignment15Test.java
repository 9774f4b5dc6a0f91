/*
 * Tests a 6×6 number-place window by clicking canvas cells, digit buttons, a text field and the
 * difficulty menu. It then checks the window title, the labels and the menu-bar colour, and the
 * messages the game prints. Standard output goes to an in-memory buffer around each test, so
 * assertions read the game's log, such as "XY[x][y]=d" for x column and y row. The fill helper
 * feeds whole grids as row strings, which lets the judging tests reach a full board.
 */
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Optional;
import java.util.function.Predicate;
import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.stage.Stage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

/** Drives the real window headless, as a player would, and reads what it shows and prints. */
@ExtendWith(ApplicationExtension.class)
class Assignment15Test {
	/** 初級's solution with the bottom-left cell left empty, rows top to bottom. */
	private static final String[] BEGINNER_BUT_LAST = {"452361", "631425", "216534", "345612", "164253", ".23146"};

	/**
	 * Collects what the game prints; JUnit 5 makes a new test instance per test by default, so
	 * each test starts with an empty buffer.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so restoreOutput can put the console stream back after the test.
	 */
	private final PrintStream stdout = System.out;
	private Stage stage;

	@Start
	void start(Stage stage) throws Exception {
		this.stage = stage;
		new Assignment15().start(stage);
	}

	@BeforeEach
	void captureOutput() {
		// Autoflush pushes each println into the buffer at once, and UTF-8 matches the decoding in
		// printed(), which the Japanese messages need.
		System.setOut(new PrintStream(out, true, UTF_8));
	}

	@AfterEach
	void restoreOutput() {
		System.setOut(stdout);
	}

	@Test
	void startsOnBeginnerWithTopLeftSelected(FxRobot r) {
		assertEquals("ナンバープレース", stage.getTitle());
		assertTrue(labelShown(r, " 初級"));
		assertEquals(Color.LIGHTGREEN, menuBarColor(r));
		// The top-left cell is a given, so a digit there prints the refusal rather than an
		// assignment.
		r.clickOn("#1");
		assertTrue(printed().contains("XY[0][0]は入力済です"));
	}

	@Test
	void clickSelectsTheCellUnderTheMouse(FxRobot r) {
		clickCell(r, 3, 0);
		// Only the last selected cell takes the digit, so nothing may be logged for (3,0).
		clickCell(r, 0, 1);
		r.clickOn("#6");
		assertTrue(printed().contains("XY[0][1]=6"));
		assertFalse(printed().contains("XY[3][0]"));
	}

	@Test
	void numberButtonFillsOnlyAnEmptyCell(FxRobot r) {
		clickCell(r, 3, 0);
		r.clickOn("#3");
		// The second digit is refused because the cell now holds 3.
		r.clickOn("#4");
		assertTrue(printed().contains("XY[3][0]=3"));
		assertTrue(printed().contains("XY[3][0]は入力済です"));
		assertFalse(printed().contains("XY[3][0]=4"));
	}

	@Test
	void textFieldTakesOnlyOneToSix(FxRobot r) {
		clickCell(r, 3, 0);
		r.clickOn(".text-field").type(KeyCode.ENTER);
		r.write("7").type(KeyCode.ENTER);
		// Both the empty Enter and "7" print the warning. Splitting with limit -1 keeps trailing
		// empty pieces, so the count is length minus one: "aWbW" gives ["a","b",""], which is 2.
		assertEquals(2, printed().split("適切な数字を入力してください", -1).length - 1);
		assertFalse(printed().contains("XY["));
		// Removes the rejected 7 still left in the field before typing a valid digit.
		r.eraseText(1).write("3").type(KeyCode.ENTER);
		assertTrue(printed().contains("XY[3][0]=3"));
	}

	@Test
	void fullGridIsJudged(FxRobot r) {
		fill(r, BEGINNER_BUT_LAST);
		// With one cell still empty, no verdict label has appeared yet.
		assertEquals("", verdict(r));
		clickCell(r, 0, 5);
		r.clickOn("#5");
		assertEquals("クリア！", verdict(r));
		assertTrue(picture(r).endsWith("good.png"));
	}

	@Test
	void repeatedDigitFailsAndResetClearsTheGrid(FxRobot r) {
		fill(r, BEGINNER_BUT_LAST);
		clickCell(r, 0, 5);
		// 4 repeats in row 5 and column 0, but in no block.
		r.clickOn("#4");
		assertEquals("失敗！", verdict(r));
		assertTrue(picture(r).endsWith("miss.png"));
		r.clickOn("#やり直し");
		assertEquals("", verdict(r));
		assertEquals("", picture(r));
		// After the reset, cells the player had filled accept digits again, here (0,5) and (1,1).
		r.clickOn("#2");
		assertTrue(printed().contains("XY[0][5]=2"));
		clickCell(r, 1, 1);
		r.clickOn("#3");
		assertTrue(printed().contains("XY[1][1]=3"));
	}

	@Test
	void repeatInsideABlockFails(FxRobot r) {
		fill(r, BEGINNER_BUT_LAST);
		clickCell(r, 0, 5);
		r.clickOn("#1");
		// A 1 at (0,5) repeats row 5's 1 and column 0's 1, and the game prints a false flag for
		// block B5.
		assertTrue(printed().contains("B5=false"));
		assertEquals("失敗！", verdict(r));
		// Rows and columns all differ, but 3 stands in two rows and two columns of block 3.
		r.clickOn("難易度").clickOn("上級");
		fill(r, new String[] {"345612", "162345", "436251", "523164", "614523", "251436"});
		assertTrue(printed().contains("LINE=true"));
		assertTrue(printed().contains("B3=false"));
		assertEquals("失敗！", verdict(r));
	}

	@Test
	void difficultyMenuSwitchesPuzzle(FxRobot r) {
		r.clickOn("難易度").clickOn("上級");
		assertTrue(labelShown(r, " 上級"));
		assertEquals(Color.RED, menuBarColor(r));
		r.clickOn("#3");
		assertTrue(printed().contains("XY[0][0]=3"));
		r.clickOn("難易度").clickOn("初級");
		assertTrue(labelShown(r, " 初級"));
		assertEquals(Color.LIGHTGREEN, menuBarColor(r));
		r.clickOn("#3");
		assertTrue(printed().contains("XY[0][0]は入力済です"));
	}

	/** Clicks each cell and its digit; given and already filled cells refuse the digit, '.' is skipped. */
	private void fill(FxRobot r, String[] rows) {
		// Row strings are indexed by y and their characters by x, so six strings of six characters
		// are assumed.
		for (int y = 0; y < 6; y++) {
			for (int x = 0; x < 6; x++) {
				char c = rows[y].charAt(x);
				if (c != '.') {
					clickCell(r, x, y);
					r.clickOn("#" + c);
				}
			}
		}
	}

	private void clickCell(FxRobot r, int x, int y) {
		Canvas cv = r.lookup(n -> n instanceof Canvas).query();
		// Cells are 60 pixels square and the click lands on a cell's centre, e.g. (3,0) is offset
		// (210,30) from the canvas top-left.
		r.clickOn(r.point(cv).atPosition(Pos.TOP_LEFT).atOffset(new Point2D(x * 60 + 30, y * 60 + 30)));
	}

	private String printed() {
		return out.toString(UTF_8);
	}

	private Paint menuBarColor(FxRobot r) {
		// Reads the first background fill, which the test expects to follow the chosen difficulty.
		return r.lookup(".menu-bar").queryAs(MenuBar.class).getBackground().getFills().get(0).getFill();
	}

	private boolean labelShown(FxRobot r, String text) {
		return label(r, l -> text.equals(l.getText())).isPresent();
	}

	private String verdict(FxRobot r) {
		// The verdict is the label ending in a full-width "！", trimmed of padding, or "" when none
		// is shown.
		return label(r, l -> l.getText().endsWith("！")).map(l -> l.getText().trim()).orElse("");
	}

	private String picture(FxRobot r) {
		// Returns the URL of the picture shown as a label graphic, or "" when no label carries an
		// image.
		return label(r, l -> l.getGraphic() instanceof ImageView)
				.map(l -> ((ImageView) l.getGraphic()).getImage().getUrl()).orElse("");
	}

	private Optional<Label> label(FxRobot r, Predicate<Label> shows) {
		// Returns the first matching label in the scene, or empty.
		return r.lookup((Node n) -> n instanceof Label && shows.test((Label) n)).tryQuery();
	}
}
