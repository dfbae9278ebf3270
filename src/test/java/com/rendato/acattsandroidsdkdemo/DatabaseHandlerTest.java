/*
 * Builds a DatabaseHandler on the Robolectric application. Its table must start empty. After two
 * words are inserted, the table is no longer empty, a stored word is found and a word never
 * inserted is not.
 */
package com.rendato.acattsandroidsdkdemo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void storedWordsAreFound() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        assertTrue(db.isTableEmpty());

        db.insertWords(new ArrayList<>(Arrays.asList("darn", "heck")));

        assertFalse(db.isTableEmpty());
        assertTrue(db.wordExist("heck"));
        assertFalse(db.wordExist("hello"));
    }
}
