/*
 * Serves the app's bundled area data in two forms. The first is an SQLite file copied from assets
 * into the app data directory on its first open, then queried to turn an area number into a name
 * or back. The second is a plist asset parsed into a tree of provinces, cities and areas. A lazily
 * built singleton holds the context in a static field, and every construction overwrites that
 * field. Each lookup opens the database, runs one parameterised query and closes both the cursor
 * and the database. clearDataBase deletes the copy, so the next open copies it from assets again.
 */
package com.hs.travel.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Xml;

import com.hs.model.AreaModel;
import com.hs.model.CityModel;
import com.hs.model.ProvinceModel;
import com.elrania.commonsdk.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class DBQueryUtils {
    public static final String LOCAL_DATABASE = "area_new.db";
    public static final String LOCAL_XML = "area.plist";
    public static final String PACKAGE_NAME = "com.hs.travel";
    /**
     * Environment.getDataDirectory() is /data on typical devices, which makes this
     * /data/data/com.hs.travel.
     */
    public static final String DATABASE_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;
    private static DBQueryUtils mDBQueryUtils;
    /**
     * The field is static, so the context from the most recent construction is used by every
     * instance.
     */
    private static Context mContext;
    private static boolean sdCardExist;

    public DBQueryUtils(Context context) {
        mContext = context;
    }

    public static synchronized DBQueryUtils getInstance(Context context) {
        if (mDBQueryUtils == null) {
            mDBQueryUtils = new DBQueryUtils(context);
        }
        return mDBQueryUtils;
    }

    public static boolean isSDCardExist() { //判断有没有SD卡
        // The result is stored in the static sdCardExist field as well as returned.
        sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        return sdCardExist;
    }

    public void setSDCardExist(boolean sdCardExist) {
        this.sdCardExist = sdCardExist;
    }

    public static boolean isSDCardFull() {//判断有没有SD卡剩余空间
        String path = Environment.getExternalStorageDirectory().toString();
        if ("".equals(path)) {
            return true;
        }
        StatFs localStatFs = new StatFs(path);
        // The block count is cast to long before multiplying so that large volumes don't overflow
        // int arithmetic.
        Long availableBytes = Long.valueOf(
                (long) localStatFs.getAvailableBlocks() * localStatFs.getBlockSize());
        // The threshold is 10 MiB, 10,485,760 bytes. For example, 2000 free blocks of 4096 bytes
        // give 8,192,000, which is reported as full.
        return availableBytes < 10 * 1024 * 1024;
    }


    /**
     * 打开本地数据库连接
     */
    public synchronized SQLiteDatabase openLocalDatabase(String localDatabase) {
        // Synchronized on this instance so that two callers cannot copy the asset at the same
        // time. Any exception is printed and turned into a null return.
        SQLiteDatabase checkDB = null;
        try {
            String databaseFilename = DATABASE_PATH + "/" + localDatabase;
            LogUtil.d(databaseFilename);
            File dir = new File(DATABASE_PATH);
            if (!dir.exists()) {
                // mkdir creates only the last directory, so the parent directory must already
                // exist.
                dir.mkdir();
            }
            if (!(new File(databaseFilename)).exists()) {
                LogUtil.i("不存在===============");
                InputStream is = mContext.getAssets().open(localDatabase);
                FileOutputStream fos = null;
                // copied becomes true only after the whole asset has been written and closed. On
                // any failure the finally block deletes the partial file, so the next call copies
                // again instead of opening a truncated database.
                boolean copied = false;
                try {
                    fos = new FileOutputStream(databaseFilename);
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    // read returns -1 at end of stream, which ends the loop. The 1 KB buffer is
                    // never empty, so a read never returns 0.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.close();
                    copied = true;
                } finally {
                    if (!copied) {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception ignored) {
                            }
                        }
                        new File(databaseFilename).delete();
                    }
                    is.close();
                }
            }
            //查看本地的数据库从哪个路径读取
            checkDB = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
            LogUtil.i("存在============");
            // openOrCreateDatabase opens the file read-write, and creates an empty database if the
            // file is somehow absent.
            if (checkDB == null)
                LogUtil.i("db是null===============");
            else
                LogUtil.i("db不是null===============");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return checkDB;
    }

    /**
     * 获取省市区列表
     */
    public ArrayList<ProvinceModel> getList() {
        ArrayList<ProvinceModel> areaList = null;
        InputStream fin = null;
        try {
            ProvinceModel model = null;
            CityModel city = null;
            // Counts how deep the parser is in nested dict tags. Depth 1 is the root, depth 2 is a
            // province and depth 4 is a city.
            int layer = 0;
            // Becomes false inside an array tag. Non-blank text at city depth then becomes an area
            // entry rather than the city's name.
            boolean hasCity = true;
            areaList = new ArrayList<ProvinceModel>();
            fin = mContext.getAssets().open(LOCAL_XML);
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(fin, "utf-8");
            int event = pullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        //假如<dict>标签开启了一个字典的新对象
                        if(pullParser.getName().equals("dict")){
                            layer ++;
                            if(layer == 2){//省份
                                model = new ProvinceModel();
                                model.list = new ArrayList<>();
                            }else if(layer == 4){//城市
                                city = new CityModel();
                                city.list = new ArrayList<>();
                            }
                        }
                        if(pullParser.getName().equals("array")){
                            hasCity = false;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        String text = pullParser.getText();
                        if(!TextUtils.isEmpty(text.trim())){
                            if(layer == 2){//省份
                                // Every non-blank text at this depth is assigned, so the last one
                                // seen at province depth is kept.
                                model.province = text;
                            }else if(layer == 4){//城市
                                if(hasCity){
                                    city.city = text;
                                }else {
                                    AreaModel areaModel = new AreaModel();
                                    areaModel.area = text;
                                    city.list.add(areaModel);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if(pullParser.getName().equals("dict")){
                            // Closing a city dict drops the depth from 4 to 3 and adds the city to
                            // its province. Closing a province dict drops it from 2 to 1 and adds
                            // the province to the result. Closing the depth-3 dict only drops the
                            // depth to 2.
                            layer --;
                            if(layer == 1) {
                                areaList.add(model);
                            }else if(layer == 3){
                                model.list.add(city);
                            }
                        }
                        if(pullParser.getName().equals("array")){
                            hasCity = true;
                        }
                        break;
                }
                event = pullParser.next();
            }
        } catch (Exception e) {
            LogUtil.v(e.getMessage());
            // Any parse or I/O error returns null rather than a partial list. The input stream is
            // still closed in finally.
            return null;
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception ignored) {
                }
            }
        }
        return areaList;
    }

    /**
     * 判断数据库是不是存在
     */
    public static boolean checkDataBase(String localDatabase) {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DATABASE_PATH + "/" + localDatabase;
            // Opened read-only and without localized collators, only to test whether the copied
            // file opens. An SQLiteException leaves checkDB null, which gives false. Other
            // exception types are not caught.
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS
                            | SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }

    public static void clearDataBase() {
        try {
            String databaseFilename = DATABASE_PATH + "/" + LOCAL_DATABASE;
            File oldDB = new File(databaseFilename);
            if (oldDB.exists()) {
                // Deletes only the copied LOCAL_DATABASE file. The next openLocalDatabase call
                // copies it from assets again.
                oldDB.delete();
            }
        } catch (Exception e) {

        }
    }

    /**
     * queryType 0 matches on areaname and 1 matches on areano. Any other value leaves sql empty
     * and returns null. The value is bound through the ? placeholder rather than joined into the
     * SQL.
     */
    public Cursor getAdsInfo(SQLiteDatabase db, int queryType, String param) {
        String sql = "";
        switch (queryType) {
            case 0:
                sql = "select * from area where areaname = ?";
                break;
            case 1:
                sql = "select * from area where areano = ?";
                break;
        }
        if (TextUtils.isEmpty(sql)) {
            return null;
        } else {
            return db.rawQuery(sql, new String[]{param});
        }
    }

    public String getArea(String areaNo) {
        SQLiteDatabase db = null;
        // Each call opens the database, and may copy it on first use. getAreas therefore performs
        // three separate open and close cycles.
        db = openLocalDatabase(LOCAL_DATABASE);
        //查询方式1
        Cursor result = getAdsInfo(db, 1, areaNo);
        String mArea = "";
        // Only the first matching row is read. If no row matches, the empty string is returned.
        if (result.moveToFirst()) {
            mArea = result.getString(result.getColumnIndex("areaname"));
        }
        result.close();
        db.close();
        return mArea;
    }

    public String getAreaNo(String areaName) {
        SQLiteDatabase db = null;
        db = openLocalDatabase(DBQueryUtils.LOCAL_DATABASE);
        //查询方式2
        Cursor result = getAdsInfo(db, 0, areaName);
        String mAreaNo = "";
        if (result.moveToFirst()) {
            mAreaNo = result.getString(result.getColumnIndex("areano"));
        }
        result.close();
        db.close();
        return mAreaNo;
    }

    /**
     * Looks up the three numbers independently and returns the names in the same order as the
     * arguments.
     */
    public String[] getAreas(String a,String b,String c){
        String[] area = new String[3];
        area[0] = getArea(a);
        area[1] = getArea(b);
        area[2] = getArea(c);
        return area;
    }

    /**
     * The reverse of getAreas: three names in, three numbers out, in argument order.
     */
    public String[] getAreaNos(String a,String b,String c){
        String[] area = new String[3];
        area[0] = getAreaNo(a);
        area[1] = getAreaNo(b);
        area[2] = getAreaNo(c);
        return area;
    }
}
