/*
 * Keeps a one-column SQLite table of words and answers whether a given word is stored. The table
 * is created on first open and is dropped and rebuilt when the version changes. Callers fill it
 * with insertWords, use isTableEmpty to see whether it holds any words, and look words up with
 * wordExist.
 */
package com.rendato.acattsandroidsdkdemo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rendato.arya.comm.utils.Log;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Schema version passed to SQLiteOpenHelper; raising it makes the next open run onUpgrade,
     * which drops every stored word.
     */
    private static final int DATABASE_NO = 8;
    public static String TAG="DatabaseHandler";
    private static final String DATABASE_NAME="miko";
    private static final String TABLE_WORDS="profanity_filter";
    private static final String WORDS_COLUMN="words_column";
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_NO);
        Log.e(TAG,"creating database :"+DATABASE_NAME);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint, so the same word can be stored more than
        // once.
        db.execSQL("CREATE TABLE "+TABLE_WORDS+" ("+WORDS_COLUMN+" TEXT)");
        Log.e(TAG,"creating table :"+TABLE_WORDS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_WORDS);
        Log.e(TAG,"dropping table :"+TABLE_WORDS);
        onCreate(db);
    }
/*
* note: the column name itself is always reported as an existing word,
* without querying the table*/
    public boolean wordExist(String word){
if(word.equalsIgnoreCase(WORDS_COLUMN))
    return true;
        SQLiteDatabase db=this.getWritableDatabase();
        // The word is bound as a parameter and compared with plain =, which SQLite does
        // case-sensitively for TEXT by default, so a word in different case is not found; word
        // must be non-null because equalsIgnoreCase is called on it first.
        Cursor curser=db.rawQuery("Select * from "+TABLE_WORDS +" where "+WORDS_COLUMN+" = ? ;",new String[]{word});
        if(curser.getCount()==0){
            curser.close();
            return false;
        }else{
            curser.close();
        return true;}
    }
    public void insertWords(ArrayList<String> wordsList){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values;
        for(String word:wordsList){
values=new ContentValues();
values.put(WORDS_COLUMN, word);
// Each word is a separate insert with no transaction; a failed row is only logged and the loop
// goes on to the next word.
if(db.insert(TABLE_WORDS,null,values)==-1){
Log.e(TAG,"some error has occured while insert");

}
        }
        db.close();

    }
    public boolean isTableEmpty() {
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT count(*) FROM " + TABLE_WORDS, null);
        cur.moveToFirst();
        int count = cur.getInt(0);
        cur.close();
        Log.e(TAG,"count of words:"+count);
        return count <= 0;
    }
}
