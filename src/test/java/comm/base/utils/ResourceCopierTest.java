/*
 * Runs ResourceCopier against a temporary folder: copyCityDb must write a city database that
 * SQLite can open, and copyDiscountDb must leave an existing file untouched. Each copy method
 * takes the target file's path followed by its directory.
 */
package comm.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch copies the shipped databases out of raw before anything reads them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceCopierTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copiesTheCityDatabaseOnceAndKeepsAnExistingFile() throws Exception {
        ResourceCopier copier = new ResourceCopier(RuntimeEnvironment.getApplication());
        // The lpdiscount directory does not exist yet under the temporary root, so copyCityDb has
        // to create it before writing city.db.
        File dir = new File(tmp.getRoot(), "lpdiscount");
        File city = new File(dir, "city.db");

        copier.copyCityDb(city.getPath(), dir.getPath());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(city.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Finding the name 北京 for spelling "beijing" shows that the copied file is a working
        // database with a city table, not just any file.
        Cursor c = db.rawQuery("select name from city where spelling = ?", new String[] {"beijing"});
        assertTrue(c.moveToFirst());
        assertEquals("北京", c.getString(0));
        c.close();
        db.close();

        // Writing "kept" first and reading it back after copyDiscountDb shows that an existing
        // target is not overwritten.
        File other = new File(dir, "lpdiscount.db");
        FileWriter w = new FileWriter(other);
        w.write("kept");
        w.close();
        copier.copyDiscountDb(other.getPath(), dir.getPath());
        assertEquals("kept", new String(Files.readAllBytes(other.toPath()), "UTF-8"));
    }
}
