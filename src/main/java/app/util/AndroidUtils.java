/*
 * Static helpers for an Android app. They cover paging math that reorders grid positions so a
 * RecyclerView grid pages horizontally, a request signature built from sorted key=value pairs,
 * device and process identifiers, app version lookup, and intents for services, APK installs and
 * the browser. The two grid methods work as a pair: first pad the item count with
 * computeRecyclerViewHorizontalGridlayoutPaddingCount, then map positions over the padded count.
 * The string overload of genSign parses a query-style body into a sorted map and hands it to the
 * map overload. getUniqueNo falls back on getUUID, which keeps its value in shared preferences.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import telvebex.model.system.Action;

public class AndroidUtils
{
    /**
     * Number of empty items needed to fill up the last page of rowCount*columnCount cells.
     *
     * @param count
     * @return
     */
    public static int computeRecyclerViewHorizontalGridlayoutPaddingCount( int count , int rowCount , int columnCount )
    {
        //spanCount rowCount，columnCount
        int pageSize = rowCount*columnCount;
        // The product rowCount*columnCount must be non-zero, otherwise the modulo throws
        // ArithmeticException. Example: count 10 with 2 rows and 3 columns gives pageSize 6; 10 %
        // 6 is 4, so the result is 2*6-10 = 2 filler items.
        if ( count % pageSize == 0 )
        {
            // Also taken for count 0, so an empty list gets no padding.
            return 0;
        }
        return ( ( count / pageSize )+1 )*pageSize - count ;
    }

    /**
     * Maps every position to the one it takes when each page of rowCount*columnCount
     * cells is transposed, so a vertical grid shows the items in horizontal order.
     * count is expected to already include the padding items.
     *
     * @param count
     * @param rowCount
     * @param columnCount
     * @return
     */
    public static int[] computeRecyclerViewHorizontalGridlayoutRealPostion(  int count , int rowCount , int columnCount )
    {
        // Each page writes pageSize entries starting at page*pageSize, so every write stays inside
        // this array only when count is a whole number of pages.
        int[] ints = new int[count];
        //spanCount rowCount，columnCount
        int pageSize = rowCount*columnCount;
        int pageCount = 0;

        if ( count % pageSize == 0 )
        {
            pageCount = count / pageSize;
        }else
            {
                pageCount = ( count / pageSize )+1;
            }

        for ( int page = 0 ; page < pageCount ; page++ )
        {
            // Fills the page row-major: with 2 rows and 3 columns, page 0 becomes
            // [[0,1,2],[3,4,5]].
            int [][] intsData = new int [rowCount][columnCount];
            int i = page*rowCount*columnCount;
            for ( int x = 0 ; x < intsData.length ; x++ )
            {
                for ( int y= 0 ; y <intsData[0].length ; y++ )
                {
                    intsData[x][y] = i++;
                }
            }

            // The transposed shape has columnCount rows of rowCount cells, so the example becomes
            // [[0,3],[1,4],[2,5]].
            int[][] result = new int[intsData[0].length][intsData.length];

            //将数据看成多行多列的形式来处理
            for (int p=0;p<intsData.length;p++)
            {
                for (int q=0;q<intsData[p].length;q++)
                {
                    result[q][p] = intsData[p][q];
                }
            }

            int X = page*rowCount*columnCount;
            for ( int n = 0 ; n < result.length ; n++ )
            {
                for (int m = 0 ; m < result[n].length ; m++ )
                {
                    // Flattened row-major, so page 0 of the example maps positions 0..5 to
                    // 0,3,1,4,2,5.
                    ints[X++] = result[n][m];
                }
            }

        }

        return ints;
    }

    //server api sign generate
    public static String genSign( String requestBody , String authKey )
    {
        // The TreeMap orders keys by natural String order, so the signature does not depend on the
        // order of pairs in the body; a repeated key keeps its last value.
        SortedMap<String, String> sortMap = new TreeMap<String, String>();
        String[] pairs = requestBody.split("&");
        String pair = "";

        for (int index = 0; index < pairs.length; index++) {
            pair = pairs[index];
            // Only the text between the first and second '=' is kept as the value, so "a=b=c"
            // stores a -> b, while "a" or "a=" stores an empty string.
            String[] keyValue = pair.split("=");

            if (keyValue.length > 1) {
                sortMap.put(keyValue[0], keyValue[1]);
            } else {
                sortMap.put( keyValue[0] , StringUtils.emptyString() );
            }
        }
        return genSign(sortMap , authKey );
    }
    //server api sign generate
    public static String genSign( SortedMap <String , String > sortedMap , String authKey )
    {
        String s = StringUtils.emptyString();
        // Builds "k1=v1&k2=v2" in the map's key order.
        for(Map.Entry <String , String> item : sortedMap.entrySet())
        {
            s += item.getKey() + "=" + item.getValue() + "&";
        }
        // Drops the trailing '&'; an empty map leaves the empty string.
        if ( s.length() > 0 ) s = s.substring( 0 , s.length() -1 );
        // Only the joined pairs are lowercased; authKey is appended unchanged, so its case
        // matters.
        String authName = s.toLowerCase()+authKey;
        // The signature is whatever FileUtils.getMD5Code returns for that text.
        s = FileUtils.getMD5Code( authName );
        return s;
    }

    public static String genUniqueFlowNo()
    {
        // Joins the current millis with a random number from 0 to 999 that is not zero-padded, so
        // the length varies: millis 123456 with random 7 gives "1234567".
        return ""+System.currentTimeMillis()+new Random().nextInt(1000);
    }

    public static Intent getExplicitIntent
            ( Context context , Intent implicitIntent )
    {
        List <ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices
                ( implicitIntent , 0 );
        // Null unless exactly one service matches, since a single component must be chosen.
        if ( resolveInfos==null||resolveInfos.size()!=1 )
        {
            return null;
        }
        ResolveInfo resolveInfo = resolveInfos.get( 0 );
        String packageName = resolveInfo.serviceInfo.packageName;
        String className = resolveInfo.serviceInfo.name;
        ComponentName component = new ComponentName( packageName, className );
        // The copy keeps the original's action, data and extras and only adds the resolved
        // component.
        Intent explicitIntent = new Intent( implicitIntent );
        explicitIntent.setComponent( component );
        return explicitIntent;
    }

    public static String getProcessName( int pid)
    {
        BufferedReader bufferedReader = null;
        try
        {
            // /proc/<pid>/cmdline holds the command line with NUL-separated arguments, and its
            // first line read begins with the process name.
            bufferedReader = new BufferedReader( new FileReader( "/proc/" + pid + "/cmdline" ) );
            String processName = bufferedReader.readLine();
            if ( !TextUtils.isEmpty( processName ) )
            {
                // trim also strips trailing NUL bytes, since they sort below the space character.
                processName = processName.trim();
            }
            return processName;
        }
        catch ( Throwable throwable )
        {
        }
        finally
        {
            try
            {
                if ( bufferedReader != null )
                {
                    bufferedReader.close();
                }
            }
            catch ( IOException ioException )
            {
            }
        }
        // Reached after any failure, such as a missing /proc entry for a pid that has exited.
        return null;
    }

    public static String getUUID( Context context)
    {
        String  uuid = null;
        SharedPreferences sharedPreferences =
                context.getSharedPreferences( "uuid" , Context.MODE_PRIVATE );
        if ( sharedPreferences != null )
        {
            // Both the private preferences file and its key are named "uuid".
            uuid = sharedPreferences.getString( "uuid" , "" );
        }
        if ( TextUtils.isEmpty( uuid ) )
        {
            // Generated on the first call and reused on later calls; apply writes to disk
            // asynchronously.
            uuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString( "uuid" , uuid ).apply();
        }
        return uuid;
    }

    @SuppressLint( "MissingPermission" )
    public static String getUniqueNo( Context context)
    {
        String uniqueNo = null;
        try
        {
            // Sources are tried in order: telephony device ID, SIM serial, ANDROID_ID, then the
            // UUID kept by getUUID; each step runs only if the previous ones gave null or blank
            // text.
            if ( StringUtils.isNullOrTrimEmpty( uniqueNo ) )
            {
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService
                                ( Context.TELEPHONY_SERVICE );
                // Any exception from the telephony calls, for example one raised when the
                // phone-state permission is missing, is swallowed and the next source is tried.
                uniqueNo = telephonyManager.getDeviceId();
                if ( StringUtils.isNullOrTrimEmpty( uniqueNo ) )
                {
                    uniqueNo = telephonyManager.getSimSerialNumber();
                }
            }
        }
        catch ( Exception e )
        {
        }
        try
        {
            if ( StringUtils.isNullOrTrimEmpty( uniqueNo ) )
            {
                uniqueNo = Settings.Secure.getString
                        ( context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        catch ( Exception e )
        {
        }

        if ( StringUtils.isNullOrTrimEmpty( uniqueNo ) )
        {
            // getUUID makes and stores a random UUID when it has none, so this last fallback
            // yields non-empty text.
            uniqueNo = getUUID( context);
        }


        return uniqueNo;
    }

    /**

     *
     * @param context 上下文
     * @return versionCode  版本号
     */
    public static int getVersionCode
    ( Context context)
    {
        if ( context == null )
        {
            return -1;
        }

        // Stays -1 if the package lookup throws NameNotFoundException, the same value returned for
        // a null context.
        int versionCode = -1 ;

        try
        {
            versionCode=context.getPackageManager()
                    .getPackageInfo( context.getPackageName(),0)
                    .versionCode ;
        }
        catch(PackageManager.NameNotFoundException e)
            {
        }
        return versionCode ;
    }
    /**
     *
     *
     * @param context 上下文
     * @return versionName  版本名称
     */
    public static String getVersionName
    ( Context context)
    {

        if ( context == null )
        {
            return StringUtils.emptyString() ;
        }

        String versionName = null ;

        try
        {
            // versionName can be null when the package declares none, and then null is returned
            // rather than the empty string used for the other failures.
            versionName = context.getPackageManager()
                    .getPackageInfo( context.getPackageName(),0)
                    .versionName ;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            return StringUtils.emptyString() ;
        }
        return versionName ;
    }

    /**
     安装APK
     */
     public static void installApk(String downloadFile, Context context)
     {
         File file = new File(downloadFile);
         // Silently does nothing when the path does not exist.
         if (!file.exists())
         {
             return;
         }

         Intent intent = new Intent(Intent.ACTION_VIEW);
         // Needed when context is not an Activity, because starting an activity from another
         // context requires a new task.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         String type = "application/vnd.android.package-archive";
         intent.setDataAndType(Uri.parse("file://" + downloadFile), type);
         context.startActivity(intent);
     }

    public static void openBrowser(Context context, String url
            , String warnningMsg, Action callBackWhenChooserDisable)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse(url));

        // resolveActivity returns null when no installed app can view the URL; the callback then
        // runs instead of startActivity.
        if ( sendIntent.resolveActivity(context.getPackageManager()) != null)
        {
            // warnningMsg becomes the chooser's title.
            context.startActivity(Intent.createChooser(sendIntent, warnningMsg));
        }
        else
        {
            if ( callBackWhenChooserDisable != null )
                callBackWhenChooserDisable.doAction();
        }
    }
}
