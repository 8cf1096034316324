/*
 * Reads a settings file into a static string-to-string table of window bounds, font, and
 * background and foreground color values, and returns that table. When the file does not exist,
 * init stores defaults for all thirteen keys. Otherwise it reads the file line by line, hands each
 * line that starts with a section prefix to the matching parser and ignores the others. Each
 * parser splits its line at commas and takes the text after a key such as "x=" from the token in a
 * fixed position, stripping the closing bracket from the last one.
 */
package myset;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

//***********************************************************
//設定ファイル読み込みクラス
//設定ファイルの中身を、Hashtableを利用して呼び出し側へ渡す
//***********************************************************

public class mySet{
  /**
   * Shared by every call; with an existing file only keys found in it are written, so any others
   * keep values from earlier calls or are absent.
   */
  static Hashtable<String,String> hashtable=new Hashtable<String,String>();// 以下について保存する
  //locationx;locationy;rectanglewidth;rectangleheight
  //fontname;fontstyle;fontsize;
  //colorbackr;colorbackg;colorbackb;colorforer;colorforeg;colorforeb

//設定ファイルの行の例
//
//  myBounds_Rectangle[x=4,y=0,width=572,height=360]
//  myFont_text3p_pp,name=Monospaced,style=0,size=14]
//  myColorback_r=204,g=255,b=204]
//  myColorfore_r=0,g=0,b=0]
//

//***********************************************************
//設定ファイル読み込み処理
//***********************************************************
  public static Hashtable<String,String> init(File file){
    if(!file.exists()){ //選択されたファイルが存在しない場合
      hashtable.put("locationx","0");
      hashtable.put("locationy","0");
      hashtable.put("rectanglewidth","0");
      hashtable.put("rectangleheight","0");
      hashtable.put("fontname","Serif");
      // The default style is the text "plain", while a parsed file line supplies whatever follows
      // "style=", such as 0.
      hashtable.put("fontstyle","plain");
      hashtable.put("fontsize","14");
      hashtable.put("colorbackr","255");
      hashtable.put("colorbackg","255");
      hashtable.put("colorbackb","255");
      hashtable.put("colorforer","0");
      hashtable.put("colorforeg","0");
      hashtable.put("colorforeb","0");
    }else{ //設定ファイルが存在する場合
    	try{
    		BufferedReader br=new BufferedReader(new FileReader(file));
    		String line=""; //行
    		while((line=br.readLine()) != null){ //１行ごと行区切り読み
          // indexOf(...)==0 tests that the line starts with the prefix.
          if(line.indexOf("myBounds_")==0){ //先頭が"myBounds_"の場合
            myBounds(line); //設定ファイル読み込み
          }else if(line.indexOf("myFont_")==0){ //先頭が"myFont_"の場合
            myFont(line); //設定ファイル読み込み
          }else if(line.indexOf("myColorback_")==0){ //先頭が"myColorback_"の場合
            myColorb(line); //設定ファイル読み込み
          }else if(line.indexOf("myColorfore_")==0){ //先頭が"myColorfore_"の場合
            myColorf(line); //設定ファイル読み込み
          }
    		}
    		br.close();
    	}catch(Exception e){
        // Any exception while reading or parsing ends the program with status -1.
        System.exit(-1); //強制終了
    	}
    }
    return hashtable;
  }  

//***********************************************************
//設定ファイル各行の解析処理
//***********************************************************
  static String key="";static int keyLength=0;static int index=0;

  /**
   * For "myBounds_Rectangle[x=4,y=0,width=572,height=360]" the tokens are
   * "myBounds_Rectangle[x=4", "y=0", "width=572" and "height=360]", giving 4, 0, 572 and 360 once
   * the last token loses its final bracket; any further tokens are ignored.
   */
  public static void myBounds(String mybounds){
    StringTokenizer st=new StringTokenizer(mybounds,",");
    String item=""; //アイテム
    int i=0; //カウンタ
    while(st.hasMoreTokens()){ //","で区切られた次の文字列がある場合
      item=st.nextToken();
      if(i==0){
        key="x=";keyLength=key.length();
        index=item.indexOf(key);
        hashtable.put("locationx",item.substring(index+keyLength));
      }else if(i==1){
        key="y=";keyLength=key.length();
        index=item.indexOf(key);
        hashtable.put("locationy",item.substring(index+keyLength));
      }else if(i==2){
        key="width=";keyLength=key.length();
        index=item.indexOf(key);
        hashtable.put("rectanglewidth",item.substring(index+keyLength));
      }else if(i==3){
        key="height=";keyLength=key.length();
        index=item.indexOf(key);
        hashtable.put("rectangleheight",item.substring(index+keyLength,item.length()-1));
      }
      i++;
    }
  }
  
  /**
   * Token 0 holds the prefix and component name and is skipped; for
   * "myFont_text3p_pp,name=Monospaced,style=0,size=14]" this stores Monospaced, 0 and 14.
   */
  public static void myFont(String myfont){
  	StringTokenizer st=new StringTokenizer(myfont,",");
  	String item="";
  	int i=0;
  	while(st.hasMoreTokens()){
  		item=st.nextToken();
      if(i==1){
        key="name=";keyLength=key.length();
        index=item.indexOf(key);
        hashtable.put("fontname",item.substring(index+keyLength));
      }else if(i==2){
        key="style=";keyLength=key.length();
        index=item.indexOf(key);
        hashtable.put("fontstyle",item.substring(index+keyLength));
      }else if(i==3){
        key="size=";keyLength=key.length();
        index=item.indexOf(key);
        hashtable.put("fontsize",item.substring(index+keyLength,item.length()-1));
      }
      i++;
    }
  }

  /**
   * For "myColorback_r=204,g=255,b=204]" the "r=" in the first token follows the prefix, giving
   * 204, 255 and 204.
   */
  public static void myColorb(String mycolor){
    StringTokenizer st=new StringTokenizer(mycolor,",");
    String item="";
    int i=0;
    while(st.hasMoreTokens()){
      item=st.nextToken();
      if(i==0){
        key="r=";keyLength=key.length();
        index=item.indexOf(key);
        hashtable.put("colorbackr",item.substring(index+keyLength));
      }else if(i==1){
        key="g=";keyLength=key.length();
        index=item.indexOf(key);
        hashtable.put("colorbackg",item.substring(index+keyLength));
      }else if(i==2){
        key="b=";keyLength=key.length();
        index=item.indexOf(key);
        hashtable.put("colorbackb",item.substring(index+keyLength,item.length()-1));
      }
      i++;
    }
  }

  /**
   * Same layout as the background parser but writing the three fore keys;
   * "myColorfore_r=0,g=0,b=0]" gives 0, 0 and 0.
   */
  public static void myColorf(String mycolor){
    StringTokenizer st=new StringTokenizer(mycolor,",");
    String item="";
    int i=0;
    while(st.hasMoreTokens()){
      item=st.nextToken();
      if(i==0){
        key="r=";keyLength=key.length();
        index=item.indexOf(key);
        hashtable.put("colorforer",item.substring(index+keyLength));
      }else if(i==1){
        key="g=";keyLength=key.length();
        index=item.indexOf(key);
        hashtable.put("colorforeg",item.substring(index+keyLength));
      }else if(i==2){
        key="b=";keyLength=key.length();
        index=item.indexOf(key);
        hashtable.put("colorforeb",item.substring(index+keyLength,item.length()-1));
      }
      i++;
    }
  }

}
