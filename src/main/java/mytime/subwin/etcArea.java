/*
 * Builds a modal, non-resizable dialog listing one year's calendar facts: the solstices and the
 * starts of the 陽遁 and 陰遁 cycles, the 十五夜 and 十三夜 dates with the nearest full moon, blue moons,
 * leap months, the summer 土用 days, the 国民の休日 between holidays and the 振替休日. The static init stores
 * the year in the shared static nen and then builds the dialog, whose constructor calls one
 * section method after another. Each section computes dates through henkan, seki, kyureki, koukei
 * and sinreki and appends lines straight to the one shared text area, so the order of calls is the
 * order of the output.
 */
package mytime.subwin;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import dalmetor.dalmeTor;

import mypath.myPath;

import mytime.henkan;
import mytime.koukei;
import mytime.kyureki;
import mytime.seki;
import mytime.sinreki;

public class etcArea extends JDialog {

	//共通変数
	static Toolkit tk = Toolkit.getDefaultToolkit();	//ツールキットの生成
	/**
	 * The screen size is read once, when the class loads, and init uses it to centre the dialog.
	 */
	static Dimension d_ss = tk.getScreenSize();	//スクリーンのサイズを取得
	static String fsep = System.getProperty("file.separator");		//フォルダ区切り文字取得
	static String lsep = System.getProperty("line.separator");		//行区切り文字取得

	/**
	 * Every section method reads this static year, so init must set it before the constructor
	 * runs; a second dialog overwrites it for all instances.
	 */
	static int nen=0;
	JTextArea textArea = new JTextArea();
	boolean blue = false;
	/**
	 * setVisible(true) on an APPLICATION_MODAL dialog blocks until the dialog is closed, so this
	 * call returns only after the user closes it.
	 */
	static public void init( JFrame frame, int year){
		nen = year;
		//ウィンドウの最前面でメイン画面をブロックした状態で表示させる
		final etcArea dialog = new etcArea( frame, "年間情報 " + String.valueOf(nen) + "年" );
		dialog.setModalityType( Dialog.ModalityType.APPLICATION_MODAL );
		//閉じるボタンイベントを退避させる
		dialog.addWindowListener( new WindowAdapter(){
			public void windowClosing( WindowEvent e ){
				// Disposing here, rather than only hiding, releases the dialog; the Escape key
				// listener reaches this same path by posting WINDOW_CLOSING.
				e.getWindow().dispose();
			}
		} );

		//ESCキー取り込み
		dialog.addKeyListener( new KeyAdapter(){
			//リスナーの実装
			public void keyPressed( KeyEvent ke ){
				//押されたのはESCキーか？
				if( ke.getKeyCode() == KeyEvent.VK_ESCAPE ){
					//JDialogを閉じる
					dialog.dispatchEvent(new WindowEvent( dialog, WindowEvent.WINDOW_CLOSING) );
					return;
				}
			}
		});

		//Aciton設定
		dialog.getRootPane().getActionMap().put("ESC_ACTION_KEY", new AbstractAction(){
			public void actionPerformed( ActionEvent e ){
				//JDialog を閉じる
				dialog.dispose();
			}
		});

		//InputMap設定
		dialog.getRootPane().getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
				).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_ACTION_KEY" );

		//作成したウィンドウサイズを決定
		dialog.pack();
		dialog.setResizable(false);

		//長方形を座標位置の中央へ出力
		dialog.setLocation( ( (d_ss.width  - dialog.getWidth() ) / 2),
				( (d_ss.height - dialog.getHeight() ) / 2)); 

		//ウィンドウを表示させる
		dialog.setVisible( true );
	}
	/**
	 * Each section writes its heading and then calls its method, which appends its own lines, so
	 * rearranging these calls rearranges the report.
	 */
	public etcArea( JFrame frame, String s ){
		super( frame, s );

		//テキストエリアの編集画面部分を編集不可へ
		textArea.setEditable(false);

		textArea.append("＜九星の始点＞" + lsep);
		kyusei();
		textArea.append(lsep);
		textArea.append("＜十五夜・十三夜と満月＞" + lsep);
		jyugo();
		textArea.append(lsep);
		textArea.append("＜ブルームーン＞" + lsep);
		blue();
		textArea.append(lsep);
		textArea.append("＜閏月＞" + lsep);
		uru();
		textArea.append(lsep);
		textArea.append("＜土用丑＞" + lsep);
		usiD();
		textArea.append(lsep);
		textArea.append("＜国民の休日＞" + lsep);
		kokumin();
		textArea.append(lsep);
		textArea.append("＜振替休日＞" + lsep);
		furikae();

		//キャレットを先頭へ移動
		textArea.setCaretPosition(0);

		//テキストエリアをウィンドウに追加
		getContentPane().add(textArea, BorderLayout.CENTER);

	}

	/**
	 * 九星始点を表示する
	 */
	public void kyusei(){
		// Every entry starts with a zero-padded yyyy/mm/dd date, so the plain string sort below
		// puts the six lines in date order whatever order they were added in.
		List<String> list = new ArrayList<String>();
		String work = "";

		//冬至
		double jd = seki.getDate( nen-1, 12, 28, 15 );
		work = henkanSyori( jd ) + "　冬至";
		list.add( work );

		//夏至
		jd = seki.getDate( nen, 6, 28, 15 );
		work = henkanSyori( jd ) + "　夏至";
		list.add( work );

		//冬至
		jd = seki.getDate( nen, 12, 28, 15 );
		work = henkanSyori( jd ) + "　冬至";
		list.add( work );

		//陽遁開始
		jd = henkan.YMDT2JD( nen-1, 12, 28, 0, 0,0 );
		work = kyuseiSyori( jd ) + "陽遁開始";
		list.add( work );

		//陰遁開始
		jd = henkan.YMDT2JD( nen, 6, 28, 0, 0,0 );
		work = kyuseiSyori( jd ) + "陰遁開始";
		list.add( work );

		//陽遁開始
		jd = henkan.YMDT2JD( nen, 12, 28, 0, 0,0 );
		work = kyuseiSyori( jd ) + "陽遁開始";
		list.add( work );

		//リストの中身を表示
		Collections.sort(list);
		for(int ii = 0; ii < list.size(); ii++){
			textArea.append(list.get(ii) + lsep );
		}

	}
	/**
	 * Feeds the int cast of the value before_nibun writes into nibunFlg[0][0] to getKino, along
	 * with (nibun + 50) % 60. The returned date becomes the text, and the second entry adds （甲子）
	 * when it is 0, （甲午） when it is 30, and nothing otherwise.
	 */
	public String kyuseiSyori( double jd ){
		double[][] nibunFlg = new double[1][2];
		kyureki.before_nibun( jd, nibunFlg );

		int nibun = (int)nibunFlg[0][0];

		int[] kino = kyureki.getKino( nibun, (nibun + 50)%60 );
		int tmpJd = kino[0];
		int tmpKou = kino[1];

		String strKou = "";
		if( tmpKou == 0 ){
			strKou = "（甲子）";
		}else if( tmpKou == 30 ){
			strKou = "（甲午）";
		}

		String work = henkanSyori( tmpJd ) + strKou;
		return work;
	}
	/**
	 * Formats a Julian day as yyyy/mm/dd, with the fields padded by dalmeTor.addZero to widths 4,
	 * 2 and 2, e.g. 2024/06/21.
	 */
	public String henkanSyori( double jd ){
		int[] tmp = henkan.JD2YMDT(jd);
		String helpNen = dalmeTor.addZero( String.valueOf(tmp[0]), 4);
		String helpTuki = dalmeTor.addZero( String.valueOf(tmp[1]), 2);
		String helpHi = dalmeTor.addZero( String.valueOf(tmp[2]), 2);
		String work = helpNen + "/" + helpTuki + "/" + helpHi;
		return work;
	}

	/**
	 * 十五夜、十三夜と満月を表示する
	 */
	public void jyugo(){
		Hashtable<String,String> reki;
		Hashtable<String,String> kuru;
		double jd = 0.0;

		// Only Gregorian months 9 to 12 are scanned, day by day, for the lunar dates 8/15 and
		// 9/13. Finding 9/13 sets stopFlg, which ends the outer loop as well.
		for( int ii= 9 ; ii <= 12 ; ii++ ){
			boolean stopFlg = false;
			reki = sinreki.getReki( nen, ii, 1 );
			int tukimax = Integer.parseInt( reki.get("tukimax") );
			for( int jj = 1 ; jj <= tukimax ; jj++ ){
				kuru = kyureki.init( nen, ii, jj );
				String ktuki = kuru.get("ktuki");
				String khi = kuru.get("khi");
				//十五夜
				if( ktuki.equals("8") && khi.equals("15") ){
					// The time 23:59:59 places the Julian day at the end of the civil day, and
					// mySabun measures the full-moon offset from the integer part of this value.
					jd = henkan.YMDT2JD( nen, ii, jj, 23, 59, 59 );
					textArea.append( mySyori(jd) + " 十五夜" + lsep );
					textArea.append( "　" + mySabun( jd ) + lsep );
				}else if( ktuki.equals("9") && khi.equals("13") ){
					jd = henkan.YMDT2JD( nen, ii, jj, 23, 59, 59 );
					textArea.append(  mySyori(jd) + " 十三夜" + lsep );
					textArea.append( "　" + mySabun( jd ) + lsep );
					stopFlg = true;
					break;
				}
			}

			if( stopFlg == true ){
				break;
			}
		}
	}
	public String mySyori( double jd ){
		int[] tmp = henkan.JD2YMDT(jd);
		String helpNen = dalmeTor.addZero( String.valueOf(tmp[0]), 4);
		String helpTuki = dalmeTor.addZero( String.valueOf(tmp[1]), 2);
		String helpHi = dalmeTor.addZero( String.valueOf(tmp[2]), 2);
		Hashtable<String,String> reki = sinreki.getReki( tmp[0], tmp[1], tmp[2] );
		String youbi = reki.get("youbiStr");
		String work = helpNen + "/" + helpTuki + "/" + helpHi + " (" + youbi + ")";
		return work;
	}
	/**
	 * The offset is the whole-day gap from the lunar date to the full moon, with a leading "+"
	 * when it is zero or later. For example, man 2460572 and jyu 2460571 give "+1".
	 */
	public String mySabun( double jd ){
		getMangetu(jd);
		String work = "";
		int jyu = (int)jd;
		if( this.man - jyu >= 0 ){
			work = "+" + String.valueOf(this.man - jyu);
		}else{
			work = String.valueOf(this.man - jyu);
		}
		return work;
	}
	/**
	 * Set as a side effect of getMangetu and read right afterwards by mySabun.
	 */
	int man = 0;
	/**
	 * Steps one day at a time from jd−5 to jd+6, 12 samples in all. It takes the first step where
	 * the value at index 2 of getKoukei reaches 180 from below as the full moon, appends its date
	 * and stores its integer day in man.
	 */
	public void getMangetu( double jd ){
		jd = jd - 6;
		double preGetu = koukei.getKoukei( jd )[2];
		for( int ii = 0 ; ii <= 11 ; ii++ ){
			jd = jd + 1;
			double nowGetu = koukei.getKoukei( jd )[2];
			if( nowGetu >= 180 && preGetu < 180 ){
				int[] tmp = henkan.JD2YMDT(jd);
				Hashtable<String,String> reki = sinreki.getReki( tmp[0], tmp[1], tmp[2] );
				String youbi = reki.get("youbiStr");
				textArea.append( dalmeTor.addZero( String.valueOf(tmp[0]), 4) + "/" + dalmeTor.addZero( String.valueOf(tmp[1]), 2) + "/" + dalmeTor.addZero( String.valueOf(tmp[2]), 2) + " (" + youbi + ")" + " 満月" );
				this.man = (int)jd;
				break;
			}
			preGetu = nowGetu;
		}
	}

	/**
	 * ブルームーンを表示する
	 */
	public void blue(){
		Hashtable<String,String> reki;
		double preGetu, nowGetu;
		int tukimax = 0;
		String youbi = "";
		double jd = 0.0;
		for( int ii= 1 ; ii <= 12 ; ii++ ){
			reki = sinreki.getReki( nen, ii, 1 );
			tukimax = Integer.parseInt( reki.get("tukimax") );
			// The search starts one day before day 1 at the same time, so a crossing that falls
			// within day 1 is caught on the first step.
			jd = henkan.YMDT2JD( nen, ii, 1, 23, 59, 59 ) - 1;
			preGetu = koukei.getKoukei(jd)[2];
			boolean man = false;
			String bluePut = "";
			for( int jj = 1 ; jj <= tukimax ; jj++ ){
				jd = jd + 1;
				nowGetu = koukei.getKoukei(jd)[2];
				if( nowGetu >= 180 && preGetu < 180 ){
					reki = sinreki.getReki( nen, ii, jj );
					youbi = reki.get("youbiStr");
					// The local flag man here hides the field of the same name. The first crossing
					// in a month is only saved in bluePut, and a second crossing in the same month
					// prints both the saved line and the ＢＭ line.
					if( man == true ){
						textArea.append( bluePut + lsep + "ＢＭ　" + 
								dalmeTor.addZero( String.valueOf(nen), 4) + "/" +
								dalmeTor.addZero( String.valueOf(ii), 2) + "/" +
								dalmeTor.addZero( String.valueOf(jj), 2) + 
								"（" + youbi + "）" + lsep );
					}else{
						bluePut = "満月　" + 
								dalmeTor.addZero( String.valueOf(nen), 4) + "/" +
								dalmeTor.addZero( String.valueOf(ii), 2) + "/" +
								dalmeTor.addZero( String.valueOf(jj), 2) + 
								"（" + youbi + "）" ;
						man = true;
					}
				}
				preGetu = nowGetu;
			}
		}
	}

	/**
	 * 閏月を表示する
	 */
	public void uru(){
		// uruFlg and dayBefore carry over across the three scans, so a leap month that runs from
		// December of the year before, or on into January of the next year, still prints as one
		// "start - end" pair. dayBefore always holds the latest leap-month day seen.
		Hashtable<String,String> kuru;
		boolean uruFlg = false;
		String dayBefore = "";

		//前年１２月の閏月
		for( int jj = 1; jj <= 31; jj++ ){
			kuru = kyureki.init( nen-1, 12, jj );
			if( kuru.get("kuru").equals("閏月") ){
				//最後の0101なのかどうか調べる
				// A leap month in the previous December is shown only when it still runs on 1/1 of
				// nen. Otherwise it belongs wholly to the previous year and the scan stops.
				if( kyureki.init( nen, 1, 1 ).get("kuru").equals("閏月") ){
					String kuruNen = kuru.get("knen");
					String kuruTuki = kuru.get("ktuki");
					String kuruHi = kuru.get("khi");
					String nowDay = dalmeTor.addZero(String.valueOf(nen-1), 4) + "/12/"+ dalmeTor.addZero(String.valueOf(jj), 2);
					dayBefore = nowDay + "(" + dalmeTor.addZero(kuruNen, 4) + "/" + dalmeTor.addZero(kuruTuki, 2) + "/" + dalmeTor.addZero(kuruHi, 2) + ")";
					if( uruFlg != true ){
						textArea.append( dayBefore );
						uruFlg = true;
					}
				}else{
					break;
				}
			} else {
				if( uruFlg == true ){
					textArea.append( lsep + " - " + dayBefore + lsep );
					uruFlg = false;
				}
			}
		}

		// For the months of nen, the first leap-month day prints its Gregorian and lunar dates,
		// and the first non-leap day after it prints " - " with the last leap day.
		for( int ii= 1 ; ii <= 12 ; ii++ ){

			//月の日数を取得
			Hashtable<String,String> reki = sinreki.getReki( nen, ii, 1 );
			int tukimax = Integer.parseInt( reki.get("tukimax") );
			for( int jj = 1 ; jj <= tukimax ; jj++ ){
				kuru = kyureki.init( nen, ii, jj );
				if( kuru.get("kuru").equals("閏月") ){
					String kuruNen = kuru.get("knen");
					String kuruTuki = kuru.get("ktuki");
					String kuruHi = kuru.get("khi");
					String nowDay = dalmeTor.addZero(String.valueOf(nen), 4) + "/" +  dalmeTor.addZero(String.valueOf(ii), 2) + "/" +  dalmeTor.addZero(String.valueOf(jj), 2);
					dayBefore = nowDay + "(" + dalmeTor.addZero(kuruNen, 4) + "/" + dalmeTor.addZero(kuruTuki, 2) + "/" + dalmeTor.addZero(kuruHi, 2) + ")";

					if( uruFlg != true ){
						textArea.append( dayBefore );
						uruFlg = true;
					}
				} else {
					if( uruFlg == true ){
						textArea.append( lsep + " - " + dayBefore + lsep );
						uruFlg = false;
					}
				}
			}

		}

		//次の年１月の閏月
		for( int jj = 1; jj <= 31; jj++ ){
			// This scan only finishes a run that is still open at the end of December. A
			// leap-month day whose lunar day is "1" marks a new leap month and stops the scan.
			kuru = kyureki.init( nen+1, 1, jj );
			if( kuru.get("kuru").equals("閏月") ){
				//最後の0101なのかどうか調べる
				if( kuru.get("khi").equals("1") ){
					break;
				}
				String kuruNen = kuru.get("knen");
				String kuruTuki = kuru.get("ktuki");
				String kuruHi = kuru.get("khi");
				String nowDay = dalmeTor.addZero(String.valueOf(nen+1), 4) + "/01/"+ dalmeTor.addZero(String.valueOf(jj), 2);
				dayBefore = nowDay + "(" + dalmeTor.addZero(kuruNen, 4) + "/" + dalmeTor.addZero(kuruTuki, 2) + "/" + dalmeTor.addZero(kuruHi, 2) + ")";
				if( uruFlg != true ){
					textArea.append( dayBefore );
					uruFlg = true;
				}
			}else{
				if( uruFlg == true ){
					textArea.append( lsep + " - " + dayBefore + lsep );
					uruFlg = false;
				}
			}
		}
	}

	/**
	 * 土用を表示する
	 */
	public void usiD(){
		String ucDate = "";
		double jd = seki.getDate(nen, 7, 28, 15);
		int[] tmpJd = henkan.JD2YMDT( jd );
		jd = seki.getDate(nen, 7, tmpJd[2], 117);
		ucDate = mySyori(jd) + " 夏土用入";
		textArea.append( ucDate + lsep );
		// Moves jd forward to the first day, counting from the 土用入 day, for which (int)jd + 1 is
		// divisible by 12, and labels it 土用丑. For example, int day 2460145 gives 2460146 % 12 = 2,
		// so 10 days are added, reaching 2460155, and 2460156 % 12 = 0.
		int work = (int)jd + 1;
		work %= 12;
		jd = ( work > 0 ) ? jd + 12 - work : jd;
		ucDate = mySyori(jd) + " 土用丑";
		textArea.append( ucDate + lsep );
		// A second day twelve days on is printed as 二の丑 only if it falls before the integer day of
		// the seki.getDate(nen, 8, 15, 15) result, and that day minus one is printed as the end of
		// 土用.
		jd = jd + 12;
		work = (int)jd;
		double dounin = seki.getDate( nen, 8, 15, 15 );
		if( work < (int)dounin ){
			ucDate = mySyori(jd) + " 二の丑";
			textArea.append( ucDate + lsep );
		}
		jd = dounin - 1;
		ucDate = mySyori(jd) + " 夏土用明";
		textArea.append( ucDate + lsep );
	}

	/**
	 * 国民の休日を表示する
	 */
	public void kokumin(){
		int tuki = 0;
		String work = "";
		String helpNen = "";
		String helpTuki = "";
		String helpHi = "";
		String keirou = "";
		Hashtable<String,String> reki;
		tuki = 9;
		//敬老の日を求める
		for( int ii = 1; ii <= 30; ii++ ){
			reki = sinreki.getReki( nen, tuki, ii );
			String youbi = reki.get("youbiStr");
			String syubun = reki.get("syuu");
			if( youbi.equals("月") && syubun.equals("3") ){
				keirou = String.valueOf(ii);
				break;
			}
		}
		//秋分の日が敬老の日の２日後なら間の日を休日とする
		double jd = seki.getDate( nen, 9, 28, 15 );
		int[] tmpJD = henkan.JD2YMDT( jd );
		// If the seki date lies two days after that Monday, the day between is printed. For
		// example, Monday 21 and 23 give 22.
		if( tmpJD[2] == ( Integer.parseInt(keirou)+2 ) ){
			keirou = String.valueOf( Integer.parseInt( keirou ) + 1 );
			reki = sinreki.getReki( nen, tuki, Integer.parseInt( keirou ) );
			work = reki.get("youbiStr");
			helpNen = dalmeTor.addZero( String.valueOf(nen), 4);
			helpTuki = dalmeTor.addZero( String.valueOf(tuki), 2);
			helpHi = dalmeTor.addZero( keirou, 2);
			textArea.append( helpNen + "/" + helpTuki + "/" + helpHi + "（" + work + "）" + lsep );
		}
	}

	/**
	 * 振替休日を表示する
	 */
	public void furikae(){
		Vector<String> work = new Vector<String>();
		Vector<Vector<String>> vectorHolidays = new Vector<Vector<String>>();
		try{
			// Each line of saijitu.csv becomes one Vector of its comma-separated fields.
			// StringTokenizer drops empty fields, so the field positions used below assume none
			// are empty.
			BufferedReader cin = new BufferedReader( new FileReader( myPath.init("dpath") + fsep + "saijitu.csv" ) );
			String inbuf = "";
			while( (inbuf = cin.readLine()) != null ){
				StringTokenizer st = new StringTokenizer( inbuf , "," );
				while( st.hasMoreTokens() ){
					work.addElement( st.nextToken() );
				}
				vectorHolidays.addElement( work );
				work = new Vector<String>();
			}
			//ファイルを閉じる
			cin.close();
		}catch( Exception ie ){
			// Any failure to read the file shows the exception and then ends the whole program
			// with status −1.
			JOptionPane.showMessageDialog(null, ie);
			System.exit(-1);
		}

		//休日対象の日付を探して退避
		List<String> list = new ArrayList<String>();
		int tuki = 0;
		String work1 = "";
		String work2 = "";
		String work3 = "";
		Hashtable<String,String> reki;
		for( int ij=0; ij < vectorHolidays.size(); ij++ ){
			tuki = Integer.parseInt( vectorHolidays.elementAt(ij).elementAt(0) );
			work1 = vectorHolidays.elementAt(ij).elementAt(1);
			work2 = vectorHolidays.elementAt(ij).elementAt(2);
			// Only rows whose day field does not begin with "Mon" are checked, so column 1 must be
			// a number for every other row.
			if( work1.indexOf("Mon") != 0 ){
				reki = sinreki.getReki( nen, tuki, Integer.parseInt(work1) );
				work3 = reki.get("youbiStr");
				if( work3.equals("日") ){
					// A Sunday May 3 is moved to the following Wednesday (+3) and a Sunday May 4
					// to the Tuesday (+2); every other Sunday holiday moves to the Monday (+1).
					if( tuki == 5 && Integer.parseInt(work1) == 3 ){
						list.add( furikaeSyori( nen, tuki, work1, work3, work2, 3 ) );
					}else if( tuki == 5 && Integer.parseInt(work1) == 4 ){
						list.add( furikaeSyori( nen, tuki, work1, work3, work2, 2 ) );
					}else{
						list.add( furikaeSyori( nen, tuki, work1, work3, work2, 1 ) );
					}
				}
			}
		}
		//春分の日、秋分の日について振替登録
		int[] tmpJD = henkan.JD2YMDT( seki.getDate( nen, 3, 28, 15 ) );
		tuki = 3;
		work1 = String.valueOf(tmpJD[2]);
		reki = sinreki.getReki( nen, tuki, Integer.parseInt(work1) );
		work3 = reki.get("youbiStr");
		work2 = "春分の日";
		if( work3.equals("日") ){
			list.add( furikaeSyori( nen, tuki, work1, work3, work2, 1 ) );
		}
		tmpJD = henkan.JD2YMDT( seki.getDate( nen, 9, 28, 15 ) );
		tuki = 9;
		work1 = String.valueOf(tmpJD[2]);
		reki = sinreki.getReki( nen, tuki, Integer.parseInt(work1) );
		work3 = reki.get("youbiStr");
		work2 = "秋分の日";
		if( work3.equals("日") ){
			list.add( furikaeSyori( nen, tuki, work1, work3, work2, 1 ) );
		}

		Collections.sort(list);
		for(int ii = 0; ii < list.size(); ii++){
			textArea.append(list.get(ii)+lsep);
		}

	}
	/**
	 * Builds two lines: the holiday with its weekday, then " - " and the date num days later with
	 * its weekday. num 1, 2 and 3 give 月, 火 and 水. The day is added within the same month, e.g.
	 * day "3" with num 3 gives 06.
	 */
	public String furikaeSyori( int year, int month, String day, String youbi, String holiday, int num ){

		String work = "";
		String kousin = "";

		if( num == 1 ){
			kousin = "月";
		}
		if( num == 2 ){
			kousin = "火";
		}
		if( num == 3 ){
			kousin = "水";
		}

		work =
			dalmeTor.addZero( String.valueOf(year), 4) + "/" +
			dalmeTor.addZero( String.valueOf(month), 2) + "/" +
			dalmeTor.addZero( day, 2) + " (" + youbi + ") " + holiday + lsep +
			" - " +
			dalmeTor.addZero( String.valueOf(year), 4) + "/" +
			dalmeTor.addZero( String.valueOf(month), 2) + "/" +
			dalmeTor.addZero( String.valueOf(Integer.parseInt(day)+num), 2) + " (" + kousin + ") 振替休日";
		return work;
	}
}
