/*
 * Checks that Splash.createMsgsDbFromExcelSheet fills an empty message database on its own,
 * reading categories "1" and "56" back through a fresh DatabaseHandler.
 */
package com.dorrovik.smsmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrovik.smsmessages.database.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    @Test
    public void spreadsheetImportFillsAnEmptyDatabase() {
        // Splash's copy of the bundled database never runs, so every row comes from the sheet.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // An empty category "1" shows the table holds no rows before the import.
        assertTrue(StartTest.database().getMsgsVal("1").isEmpty());

        splash.createMsgsDbFromExcelSheet();

        List<Contact> christmas = StartTest.database().getMsgsVal("1");
        // Category "1" is expected to get exactly two rows from the sheet, with the Christmas
        // greeting first.
        assertEquals(2, christmas.size());
        assertEquals("Merry Christmas! May your home be warm and full of light.",
                christmas.get(0).getMsg());
        assertEquals("You are the reason for my smile every day.",
                StartTest.database().getMsgsVal("56").get(0).getMsg());
    }
}
