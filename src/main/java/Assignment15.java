/*
 * Runs a 6×6 number-place puzzle in a JavaFX window. A 360-pixel canvas shows six columns by six
 * rows of 60-pixel cells, grouped into six blocks three cells wide and two tall. The chosen
 * difficulty picks one of two fixed clue tables, which drawCanvas copies into the working grid XY
 * and paints; the same call serves as the reset. A click on the canvas moves the selected cell. A
 * number button or a digit typed into the text field fills that cell only while it still holds 0,
 * and then runs Judge, which shows success or failure once every cell is filled.
 */
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Stage;

public class Assignment15 extends Application {
	private MenuBar mb = new MenuBar();
	private Canvas cv=new Canvas(360,360);
	/**
	 * gc and gc2 both come from the one canvas, so the blue selection frame drawn through gc2
	 * lands on the same pixels that drawCanvas paints over.
	 */
	private GraphicsContext gc = cv.getGraphicsContext2D();
	private GraphicsContext gc2 = cv.getGraphicsContext2D();
	private Label lb1 = new Label();
	private Label lb2 = new Label("");
	private Label lb3 = new Label();
	private ImageView iv1 = new ImageView("good.png");
	private ImageView iv2 = new ImageView("miss.png");
	private TextField tf = new TextField();
	private String Id= "初級";

	/**
	 * mx and my hold the raw click point; mxx is the selected column's left edge and myy its row's
	 * bottom edge, so the cell index is [mxx/60][(myy-60)/60]. The start values 0 and 60 select
	 * the top-left cell, matching the frame drawn in start.
	 */
	private int mx=0;private int my=0;private int mxx=0;private int myy=60;
	/**
	 * Working grid indexed [column][row], with 0 meaning empty; drawCanvas overwrites it from XY1
	 * or XY2.
	 */
	private int[][] XY=new int[6][6];
	/**
	 * Each inner array is one column read top to bottom, e.g. XY1[0] puts 4 in the top-left cell
	 * and 2 two rows below it.
	 */
	private int [][] XY1={{4,0,2,0,0,0},{5,0,1,4,6,2},{2,1,0,5,0,0},{0,0,5,0,0,0},{6,0,0,1,5,0},{1,5,0,0,3,6}};
	private int [][] XY2={{0,1,0,0,6,2},{4,6,0,0,0,5},{5,2,0,0,0,0},{0,0,2,0,0,4},{1,0,0,6,0,0},{2,5,0,0,0,0}};

	@Override
	public void start( Stage stage ) throws Exception {
		// Green matches the beginner level selected below; MyEventHandler1 switches between green
		// and red as the level changes.
		mb.setBackground(new Background(new BackgroundFill( Color.LIGHTGREEN, null, null )));
		Menu difficulty=new Menu( "難易度");
		RadioMenuItem beginner=new RadioMenuItem ("初級");
		RadioMenuItem advanced=new RadioMenuItem ("上級");
		beginner.setId("初級");
		advanced.setId( "上級");
		ToggleGroup group=new ToggleGroup();
		beginner.setToggleGroup(group);
		advanced.setToggleGroup(group);
		beginner.setSelected(true);
		mb.getMenus().add(difficulty);
		ObservableList<MenuItem> DF=difficulty.getItems();
		DF.add(beginner);
		DF.add(advanced);
		// This fills XY from the beginner table, since Id starts as 初級, before any handler can
		// read it; the blue frame drawn next marks the initially selected top-left cell.
		drawCanvas();
		gc2.setLineWidth(1);
		gc2.setStroke(Color.BLUE);
		gc2.strokeRect(2,2,56,56);
		Button[] bt=new Button[6];
		for(int i=0;i<6;i++) {
			bt[i]=new Button(Integer.toString(i+1));
			bt[i].setFont(new Font(15));
			bt[i].setPrefWidth(50);
			bt[i].setPrefHeight(40);
			// The id is the digit itself, which MyEventHandler2 parses into the cell value.
			bt[i].setId(Integer.toString(i+1));
		}
		Button btkesi=new Button ("やり直し");
		btkesi.setPrefWidth(60);
		btkesi.setPrefHeight(20);
		btkesi.setId("やり直し");
		lb1.setText(" "+Id);
		lb1.setFont(Font.font("Helvetica",FontWeight.BOLD,30));
		lb2.setFont(Font.font("Arial",25));
		lb2.setPrefSize(150,40);
		lb3.setPrefSize(150,150);
		iv1.setFitHeight(150);
		iv1.setFitWidth(150);
		iv2.setFitHeight(150);
		iv2.setFitWidth(150);
		tf.setPromptText("数字を入力");


		MyEventHandler1 difficultyHandler = new MyEventHandler1(); //難易度
		// Registered on the Menu rather than on each item; the handler takes the event target as
		// the RadioMenuItem that was picked and reads its id.
		difficulty.addEventHandler(ActionEvent.ANY, difficultyHandler);
		MyEventHandler2 btHandler = new MyEventHandler2(); //数字Button
		bt[0].addEventHandler(ActionEvent.ANY, btHandler);
		bt[1].addEventHandler(ActionEvent.ANY, btHandler);
		bt[2].addEventHandler(ActionEvent.ANY, btHandler);
		bt[3].addEventHandler(ActionEvent.ANY, btHandler);
		bt[4].addEventHandler(ActionEvent.ANY, btHandler);
		bt[5].addEventHandler(ActionEvent.ANY, btHandler);
		MyEventHandler3 cvHandler = new MyEventHandler3(); //キャンバス
		// Registered for every mouse event type; the handler itself filters down to clicks.
		cv.addEventHandler(MouseEvent.ANY, cvHandler);
		MyEventHandler4 btkesiHandler = new MyEventHandler4(); //やり直し
		btkesi.addEventHandler(ActionEvent.ANY, btkesiHandler);
		MyEventHandler5 tfHandler = new MyEventHandler5(); //テキストフィールド
		tf.addEventHandler(ActionEvent.ANY, tfHandler);
		GridPane gp=new GridPane();
		gp.add(bt[0],0,0);
		gp.add(bt[1],1,0);
		gp.add(bt[2],2,0);
		gp.add(bt[3],0,1);
		gp.add(bt[4],1,1);
		gp.add(bt[5],2,1);
		HBox hb = new HBox();
		ObservableList<Node> obNl=hb.getChildren();
		obNl.add(lb1);
		obNl.add(btkesi);
		hb.setSpacing(20);
		VBox vb = new VBox();
		ObservableList<Node> nb1=vb.getChildren();
		nb1.add(gp);
		nb1.add(tf);
		nb1.add(hb);
		nb1.add(lb2);
		nb1.add(lb3);
		vb.setSpacing(5);
		HBox hb2 = new HBox();
		ObservableList<Node> nb2=hb2.getChildren();
		nb2.add(cv);
		nb2.add(vb);
		hb2.setPadding(new Insets(5));
		hb2.setSpacing(10);
		VBox root = new VBox();
		ObservableList<Node> childs=root.getChildren();
		childs.add(mb);
		childs.add(hb2);
		root.setBackground(null);

		Scene scene = new Scene( root );
		scene.setFill( Color.BEIGE );
		stage.setScene( scene );
		stage.setTitle( "ナンバープレース" );
		stage.show();
	}

	///////////////////////////////////////////////////////////////////////////////////////

	private void drawCanvas() { //キャンバス作成
		// Painting the full background first erases player digits and the selection frame, so
		// callers redraw the frame afterwards.
		gc.setFill(Color.WHEAT);
		gc.fillRect(0,0,360,360);
		for(int x=60;x<=300;x+=60) {
			gc.setLineWidth(1);
			gc.setStroke(Color.DARKGRAY);
			gc.strokeLine(0,x,360,x); //→
			gc.setLineWidth(1);
			gc.setStroke(Color.DARKGRAY);
			gc.strokeLine(x,0,x,360); //↓
		}
		// Black lines outline the blocks: the vertical at 180 splits three columns from three, the
		// horizontals at 120 and 240 split the rows in pairs, and the 2-pixel lines close the
		// outer border.
		gc.setLineWidth(2);
		gc.setStroke(Color.BLACK);
		gc.strokeLine(0,0,0,360);//左
		gc.setLineWidth(1);
		gc.setStroke(Color.BLACK);
		gc.strokeLine(180,0,180,360);
		gc.setLineWidth(2);
		gc.setStroke(Color.BLACK);
		gc.strokeLine(360,0,360,360);
		for(int x=120;x<=240;x+=120) {
			gc.setLineWidth(1);
			gc.setStroke(Color.BLACK);
			gc.strokeLine(0,x,360,x);
		}
		for(int x=0;x<=360;x+=360) {
			gc.setLineWidth(2);
			gc.setStroke(Color.BLACK);
			gc.strokeLine(0,x,360,x);
		}

		// Copying the clue table also resets every player entry to 0, which is how やり直し and a
		// difficulty change start over.
		if(Id=="初級") {
			for(int x=0;x<6;x++) {
				for(int y=0;y<6;y++) {
					XY[x][y]=XY1[x][y];
				}
			}
		}

		if(Id=="上級") {
			for(int x=0;x<6;x++) {
				for(int y=0;y<6;y++) {
					XY[x][y]=XY2[x][y];
				}
			}
		}

		for(int x=0;x<6;x++) { //初期問題
			for(int y=0;y<6;y++) {
				if(XY[x][y]!=0) {
					String E=Integer.toString(XY[x][y]);
					gc.setFill(Color.SADDLEBROWN);
					gc.setFont(Font.font("serif",50));
					// The text baseline sits 10 px above the cell's bottom and 17 px in from its
					// left, e.g. XY[1][2] is drawn at (77, 170).
					gc.fillText(E,x*60+17,y*60+60-10);
				}
			}
		}
	}
	///////////////////////////////////////////////////////////////////////////////////////

	private void Judge() { //判定
		Boolean FILL = false;
		Boolean LINE = false;
		Boolean BLOCK = false;
		int BLK=0;
		// The labelled block ends at the first empty cell, leaving FILL false; FILL becomes true
		// only when the scan reaches [5][5] without meeting a 0.
		c1:{
			for(int x=0;x<6;x++) {
				for(int y=0;y<6;y++) {
					if(XY[x][y]==0) {
						System.out.println("FILL="+false+" ");
						break c1;
					}
					if(x==5&&y==5) {
						FILL=true;
						System.out.print("FILL="+FILL+" ");		}
				}
			}
		}
		if(FILL==true){
			c2:{
				for(int x=0;x<6;x++) {
					for(int y=0;y<6;y++) {
						// Each cell is compared with every later cell in the same row (x+i) and,
						// below, in the same column (y+i); any equal pair ends the check with LINE
						// false.
						for(int i=1;x+i<=5;i++) { //ヨコ
							if(XY[x][y]==XY[x+i][y]) {
								System.out.println("LINE="+false+" ");
								break c2;
							}
						}
						for(int i=1;y+i<=5;i++) { //タテ
							if(XY[x][y]==XY[x][y+i]) {
								System.out.println("LINE="+false+" ");
								break c2;
							}
							// [5][4] against [5][5] is the last pair the scan compares, so
							// reaching this point means no row or column holds a repeat.
							if(x==5&&y==4) {
								LINE=true;
								System.out.println("LINE="+LINE+" ");
								break c2;
							}
						}
					}
				}
			}
		}

		// Blocks are checked only on a full grid; each labelled block adds 1 to BLK only if no
		// repeat is found before its final pair, the top cell of its rightmost column against the
		// cell below it.
		if(FILL==true){
			c3:{ //ブロック①
				for(int x=0;x<3;x++) {
					for(int y=0;y<2;y++) {
						// Each block starts on an even row, so y^1 is its other row. Comparing with
						// both rows also catches a repeat in two different rows and columns.
						for(int i=1;x+i<=2;i++) { //ヨコ
							if(XY[x][y]==XY[x+i][y]||XY[x][y]==XY[x+i][y^1]) {
								System.out.print("B1="+false+" ");
								break c3;
							}
						}
						for(int i=1;y+i<=1;i++) { //タテ
							if(XY[x][y]==XY[x][y+i]) {
								System.out.print("B1="+false+" ");
								break c3;
							}
							// Block ① spans columns 0–2 and rows 0–1; [2][0] versus [2][1] is its
							// last comparison.
							if(x==2&&y==0) {
								BLK++;
								System.out.print("B1="+true+" ");
								break c3;
							}
						}
					}
				}
			}
			// Block ② covers columns 3–5 and rows 0–1, so the horizontal bound is 5 and the last
			// pair is [5][0] against [5][1].
			c4:{ //ブロック②
				for(int x=3;x<6;x++) {
					for(int y=0;y<2;y++) {
						for(int i=1;x+i<=5;i++) {
							if(XY[x][y]==XY[x+i][y]||XY[x][y]==XY[x+i][y^1]) {
								System.out.print("B2="+false+" ");
								break c4;
							}
						}
						for(int i=1;y+i<=1;i++) {
							if(XY[x][y]==XY[x][y+i]) {
								System.out.print("B2="+false+" ");
								break c4;
							}
							if(x==5&&y==0) {
								BLK++;
								System.out.print("B2="+true+" ");
								break c4;
							}

						}
					}
				}
			}
			// The remaining four blocks repeat the scheme on rows 2–3 and 4–5, again with columns
			// 0–2 and then 3–5.
			c5:{ //ブロック③
				for(int x=0;x<3;x++) {
					for(int y=2;y<4;y++) {
						for(int i=1;x+i<=2;i++) {
							if(XY[x][y]==XY[x+i][y]||XY[x][y]==XY[x+i][y^1]) {
								System.out.print("B3="+false+" ");
								break c5;
							}
						}
						for(int i=1;y+i<=3;i++) {
							if(XY[x][y]==XY[x][y+i]) {
								System.out.print("B3="+false+" ");
								break c5;
							}
							if(x==2&&y==2) {
								BLK++;
								System.out.print("B3="+true+" ");
								break c5;
							}

						}
					}
				}
			}
			c6:{	//ブロック④
				for(int x=3;x<6;x++) {
					for(int y=2;y<4;y++) {
						for(int i=1;x+i<=5;i++) {
							if(XY[x][y]==XY[x+i][y]||XY[x][y]==XY[x+i][y^1]) {
								System.out.print("B4="+false+" ");
								break c6;
							}
						}
						for(int i=1;y+i<=3;i++) {
							if(XY[x][y]==XY[x][y+i]) {
								System.out.print("B4="+false+" ");
								break c6;
							}
							if(x==5&&y==2) {
								BLK++;
								System.out.print("B4="+true+" ");
								break c6;
							}
						}
					}
				}
			}
			c7:{	//ブロック⑤
				for(int x=0;x<3;x++) {
					for(int y=4;y<6;y++) {
						for(int i=1;x+i<=2;i++) {
							if(XY[x][y]==XY[x+i][y]||XY[x][y]==XY[x+i][y^1]) {
								System.out.print("B5="+false+" ");
								break c7;
							}
						}
						for(int i=1;y+i<=5;i++) {
							if(XY[x][y]==XY[x][y+i]) {
								System.out.print("B5="+false+" ");
								break c7;
							}
							if(x==2&&y==4) {
								BLK++;
								System.out.print("B5="+true+" ");
								break c7;
							}
						}
					}
				}
			}c8:{	//ブロック⑥
				for(int x=3;x<6;x++) {
					for(int y=4;y<6;y++) {
						for(int i=1;x+i<=5;i++) {
							if(XY[x][y]==XY[x+i][y]||XY[x][y]==XY[x+i][y^1]) {
								System.out.print("B6="+false+" ");
								break c8;
							}
						}
						for(int i=1;y+i<=5;i++) {
							if(XY[x][y]==XY[x][y+i]) {
								System.out.print("B6="+false+" ");
								break c8;
							}
							if(x==5&&y==4) {
								BLK++;
								System.out.print("B6="+true+" ");
								break c8;
							}
						}
					}
				}
			}
			// The result appears only here, so a partly filled grid leaves the labels unchanged;
			// success needs all six blocks and the row and column check.
			if(BLK==6) {
				BLOCK=true;
				System.out.println("BLOCK="+BLOCK);
				if(FILL&&LINE) {
					lb2.setText( "       クリア！");
					lb3.setGraphic(iv1);
				}
				else {
					lb2.setText("       失敗！");
					lb3.setGraphic(iv2);
				}
			}
			else {
				System.out.println("BLOCK="+false);
				lb2.setText("       失敗！");
				lb3.setGraphic(iv2);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////

	private class MyEventHandler1 implements EventHandler<ActionEvent>{ //難易度
		public void handle(ActionEvent ev) {
			RadioMenuItem it  = (RadioMenuItem) ev.getTarget();
			Id=it.getId();
			System.out.println(Id);
			// Redraws the newly chosen puzzle and clears the result; the frame is restored at the
			// cell still held in mxx/myy, because drawCanvas painted over it.
			drawCanvas();
			lb3.setGraphic(null);
			lb1.setText( " "+Id );
			lb2.setText("");
			gc2.setLineWidth(1);
			gc2.setStroke(Color.BLUE);
			gc2.strokeRect(mxx+2,myy-60+2,56,56);

			if(Id=="初級") {
				mb.setBackground(new Background(new BackgroundFill( Color.LIGHTGREEN, null, null )));
			}
			if(Id=="上級") {
				mb.setBackground(new Background(new BackgroundFill( Color.RED, null, null )));
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////

	private class MyEventHandler2 implements EventHandler<ActionEvent> { //数字Button
		public void handle(ActionEvent ev) {
			Button nb = (Button)ev.getTarget();
			String n=nb.getId();

			// Clues and earlier entries are nonzero, so they cannot be overwritten; only やり直し or a
			// difficulty change clears entries.
			if (XY[mxx/60][(myy-60)/60] == 0){
				gc.setFill(Color.BLACK);
				gc.setFont(Font.font("serif", 50));
				gc.fillText(n, mxx + 17, myy - 10);
				XY[mxx/60][(myy-60)/60]=Integer.parseInt(n);
				System.out.println("XY["+mxx/60+"]["+(myy-60)/60+"]="+Integer.parseInt(n));
				// Judge runs after every accepted entry but shows a result only once the grid is
				// full.
				Judge();
			} else {
				System.out.println("XY["+mxx/60+"]["+(myy-60)/60+"]は入力済です");
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////

	private class MyEventHandler3 implements EventHandler<MouseEvent> { //キャンバス
		public void handle(MouseEvent mv) {

			// Presses, moves and drags also reach this handler; only clicks move the selection.
			if(mv.getEventType()==MouseEvent.MOUSE_CLICKED) {

				// Stroking the old frame in WHEAT, the background colour, erases it before the new
				// one is drawn.
				gc2.setLineWidth(1);
				gc2.setStroke(Color.WHEAT);
				gc2.strokeRect(mxx+2,myy-60+2,56,56);

				mx = (int)mv.getX(); //マウスのX座標
				my = (int)mv.getY(); //マウスのY座標
				// Worked example: a click at (130, 75) gives mxx 120 and myy 120, framing the cell
				// at (122, 62) and addressing XY[2][1].
				mxx =mx-mx%60; //ドットX座標計算
				myy =my-my%60+60; //ドットY座標計算

				gc2.setLineWidth(1);
				gc2.setStroke(Color.BLUE);
				gc2.strokeRect(mxx+2,myy-60+2,56,56);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////

	private class MyEventHandler4 implements EventHandler<ActionEvent> { //やり直し
		public void handle(ActionEvent ev) {
			// Resets XY to the current difficulty's clues, clears the result image and text, then
			// restores the frame at the unchanged selection.
			drawCanvas();
			lb3.setGraphic(null);
			lb2.setText("");
			gc2.setLineWidth(1);
			gc2.setStroke(Color.BLUE);
			gc2.strokeRect(mxx+2,myy-60+2,56,56);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////

	private class MyEventHandler5 implements EventHandler<ActionEvent>{
		public void handle(ActionEvent ev) { //文字入力
			TextField tfsu = (TextField)ev.getTarget();
			String n=tfsu.getText();

			// Only the exact strings 1 to 6 pass, so spaces, other digits or an empty field are
			// rejected without touching the grid.
			if(n.equals("1") || n.equals("2") || n.equals("3") || n.equals("4") || n.equals("5") || n.equals("6")) {
				if (XY[mxx/60][(myy-60)/60] == 0){
					gc.setFill(Color.BLACK);
					gc.setFont(Font.font("serif", 50));
					gc.fillText(n, mxx + 17, myy - 10);
					XY[mxx/60][(myy-60)/60]=Integer.parseInt(n);
					System.out.println("XY["+mxx/60+"]["+(myy-60)/60+"]="+Integer.parseInt(n));
					Judge();
				} else {
					System.out.println("XY["+mxx/60+"]["+(myy-60)/60+"]は入力済です");
				}
			}
			else {
				System.out.println("適切な数字を入力してください");
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////


	public static void main( String[] args ) { launch(args); }

}
