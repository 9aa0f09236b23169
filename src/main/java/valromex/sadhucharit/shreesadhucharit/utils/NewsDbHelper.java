/*
 * Works with a ready-made SQLite file, news.db, that prepareDatabase copies from the app assets on
 * first run; the helper never builds a schema itself. After that it opens the file directly by
 * path and keeps one handle for its execute and query helpers. Favourite news items go in the fav
 * table and the about and ad settings in the about table, both moved to and from AppConfig's
 * static fields. SQL errors are logged and not thrown, so a failed write shows no error to the
 * caller.
 */
package valromex.sadhucharit.shreesadhucharit.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import valromex.sadhucharit.shreesadhucharit.model.AboutInfo;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;

public class NewsDbHelper extends SQLiteOpenHelper {

    /**
     * Ends with a slash so DB_NAME can be appended directly.
     */
    private String databasePath;
    private static String DB_NAME = "news.db";
    private final Context context;
    /**
     * Opened on first use by execute or query, then shared by both.
     */
    private SQLiteDatabase database;

    public NewsDbHelper(Context context) {
        // Version 1 with no cursor factory; onCreate and onUpgrade do no schema work because the
        // tables come from the asset file.
        super(context, DB_NAME, null, 1);
        this.context = context;
        // Absolute path to the folder where SQLiteOpenHelper keeps news.db. The existence check and
        // the copy target both use it.
        this.databasePath = context.getDatabasePath(DB_NAME).getParent() + "/";
    }


    /**
     * Opening the file happens outside the try, so a failure to open reaches the caller, while
     * errors in the statement itself are only logged.
     */
    private void execute(String sql, Object... args) {
        String myPath = databasePath + DB_NAME;
        if (database == null) {
            database = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        }
        try {
            // Values are bound as arguments instead of being pasted into the SQL text.
            database.execSQL(sql, args);
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Opens the database once, like execute, and reuses the handle. Returns null if opening or the
     * query fails, so callers must check for null.
     */
    private Cursor query(String sql, String... args) {
        Cursor c = null;
        String myPath = databasePath + DB_NAME;
        try {
            if (database == null) {
                database = SQLiteDatabase.openDatabase(myPath, null,
                        SQLiteDatabase.OPEN_READWRITE);
            }
            c = database.rawQuery(sql, args);
        } catch (Exception e) {
            Log.e("Err", e.toString());
        }
        return c;
    }

    /**
     * Returns true if at least one fav row has this nid; a null cursor from a failed query counts
     * as not found.
     */
    public Boolean isFavourite(String id) {
        Cursor cursor = query("select * from fav where nid = ?", id);

        boolean found = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return found;
    }

    /**
     * Keeps the about table to a single row by deleting before inserting. Values pass through
     * String.valueOf, so a null field is stored as the text "null". If aboutInfo itself is null,
     * the getter throws after the delete has run, and the catch leaves the table empty.
     */
    public void saveAboutInfo() {
        try {
            execute("delete from about");
            execute("insert into about (name,logo,version,author,contact,email,website,desc,developed,privacy, ad_pub, ad_banner, ad_inter, isbanner, isinter, click) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    String.valueOf(AppConfig.aboutInfo.getName()), String.valueOf(AppConfig.aboutInfo.getLogo()),
                    String.valueOf(AppConfig.aboutInfo.getVersion()), String.valueOf(AppConfig.aboutInfo.getAuthor()),
                    String.valueOf(AppConfig.aboutInfo.getContact()), String.valueOf(AppConfig.aboutInfo.getEmail()),
                    String.valueOf(AppConfig.aboutInfo.getWebsite()), String.valueOf(AppConfig.aboutInfo.getDesc()),
                    String.valueOf(AppConfig.aboutInfo.getDeveloped()), String.valueOf(AppConfig.aboutInfo.getPrivacy()),
                    String.valueOf(AppConfig.adAppId), String.valueOf(AppConfig.bannerAdUnitId), String.valueOf(AppConfig.interstitialAdUnitId),
                    String.valueOf(AppConfig.showBannerAds), String.valueOf(AppConfig.showInterstitialAds), String.valueOf(AppConfig.adClickInterval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the main image and the extra images into one comma-separated column: main "a.jpg" with
     * extras "b.jpg" and "c.jpg" gives "a.jpg,b.jpg,c.jpg", which loadFavourites splits back
     * apart.
     */
    public void addFavourite(NewsItem item) {
        String images=item.getImageUrl();
        if(item.getImages()!=null){
            for(int i=0;i<item.getImages().size();i++){
                images+=","+item.getImages().get(i);
            }
        }

        // Apostrophes in the heading are stored as "#39"; loadFavourites turns them back.
        String title = item.getTitle().replace("'","#39");

        // The title must not be null, because replace is called on it above.
        execute("insert into fav (nid,cat_id, cat_name, type, heading, desc, vid, vurl, date, tot_views, image) values (?,?,?,?,?,?,?,?,?,?,?)",
                String.valueOf(item.getId()), String.valueOf(item.getCategoryId()), String.valueOf(item.getCategoryName()),
                String.valueOf(item.getNewsType()), title, String.valueOf(item.getDescription()),
                String.valueOf(item.getVideoId()), String.valueOf(item.getVideoUrl()), String.valueOf(item.getDate()),
                String.valueOf(item.getTotalViews()), String.valueOf(images));
    }

    public void removeFavourite(String id) {
        execute("delete from fav where nid = ?", id);
    }

    /**
     * Must run before the other methods so that the file exists. getReadableDatabase first makes
     * SQLiteOpenHelper create the databases folder and a file at that path, and the asset copy
     * then overwrites that file.
     */
    public void prepareDatabase() throws IOException {
        if (!databaseExists()) {
            this.getReadableDatabase();
            copyDatabaseFromAssets();
        }
    }


    /**
     * Left empty because the tables arrive with the copied file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("aaa", "db update");
    }

    private boolean databaseExists() {
        File dbFile = new File(databasePath + DB_NAME);
        return dbFile.exists();
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream; the output replaces any
     * file already at the path.
     */
    private void copyDatabaseFromAssets() throws IOException {

        InputStream mInput = context.getAssets().open(DB_NAME);
        String outFileName = databasePath + DB_NAME;
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    /**
     * Returns true only if the about table has a row. It copies the ad flags and click interval
     * into AppConfig and builds a new AboutInfo; the ad ids stored in that row are not restored. A
     * click value that is not a number makes parseInt throw NumberFormatException, and nothing
     * here catches it.
     */
    public Boolean loadAboutInfo() {
        Cursor cursor= query("SELECT * FROM about");
        boolean check = false;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String logo = cursor.getString(cursor.getColumnIndex("logo"));
                String desc = cursor.getString(cursor.getColumnIndex("desc"));
                String version = cursor.getString(cursor.getColumnIndex("version"));
                String author = cursor.getString(cursor.getColumnIndex("author"));
                String contact = cursor.getString(cursor.getColumnIndex("contact"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String website = cursor.getString(cursor.getColumnIndex("website"));
                String privacy = cursor.getString(cursor.getColumnIndex("privacy"));
                String developed = cursor.getString(cursor.getColumnIndex("developed"));
                // parseBoolean gives true only for "true" in any letter case, so a stored "null"
                // reads as false.
                Boolean isBanner = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isbanner")));
                Boolean isInters = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isinter")));
                int adClick = Integer.parseInt(cursor.getString(cursor.getColumnIndex("click")));

                AppConfig.showBannerAds = isBanner;
                AppConfig.showInterstitialAds = isInters;
                AppConfig.adClickInterval = adClick;


                AppConfig.aboutInfo = new AboutInfo(name, logo, desc, version, author, contact, email, website, privacy, developed);

            }
            cursor.close();
            check = true;
        }

        return check;
    }

    public ArrayList<NewsItem> loadFavourites() {
        String nid, cat_id, cat_name, type, desc, heading, vid, vurl, date, images, tot_views;
        ArrayList<NewsItem> items = new ArrayList<>();
        Cursor cursor = query("select * from fav");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                nid = cursor.getString(cursor.getColumnIndex("nid"));
                cat_id = cursor.getString(cursor.getColumnIndex("cat_id"));
                cat_name = cursor.getString(cursor.getColumnIndex("cat_name"));
                type = cursor.getString(cursor.getColumnIndex("type"));
                desc = cursor.getString(cursor.getColumnIndex("desc"));
                // Reverses the "#39" encoding from addFavourite, so any literal "#39" in a stored
                // title also comes back as an apostrophe.
                heading = cursor.getString(cursor.getColumnIndex("heading")).replace("#39", "'");
                vid = cursor.getString(cursor.getColumnIndex("vid"));
                vurl = cursor.getString(cursor.getColumnIndex("vurl"));
                date = cursor.getString(cursor.getColumnIndex("date"));
                tot_views = cursor.getString(cursor.getColumnIndex("tot_views"));
                images = cursor.getString(cursor.getColumnIndex("image"));
                // Example: "a.jpg,b.jpg" gives the main image "a.jpg" and one extra image "b.jpg";
                // a value without commas gives an empty extras list.
                String[] myArray = images.split(",");

                // The first entry is the main image, the rest are extra images.
                String image_url = myArray[0];
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.addAll(Arrays.asList(myArray).subList(1, myArray.length));

                NewsItem item = new NewsItem(nid, cat_id, cat_name, type, heading, desc, vid, vurl, date, image_url, tot_views,imageUrls);
                items.add(item);

                // Advancing at the end of each pass keeps the loop index and the cursor row in
                // step.
                cursor.moveToNext();
            }

        }
        if (cursor != null) {
            cursor.close();
        }

        return items;
    }
}
