/*
 * Bridges a Unity game, the Android host activity and a robot reached over Bluetooth LE or a
 * WebSocket. Unity sends JSON-encoded AndroidUnityData to getEvent, and sendEvent answers through
 * UnityPlayer.UnitySendMessage. Status strings from the robot arrive in parseServerMessage, which
 * sets the volatile fields expStartStatus, isExpCompleted and isExpStalled. playExpression polls
 * those fields while it streams expressions to the robot. The expected order is
 * sendBotEvent("CODE_RUN") to reset the state and request a start, then playExpression. User data
 * and login state are read from and written to a content provider.
 */
package rendato.acattsandroidsdkdemo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.rendato.acattsandroidsdkdemo.AndroidUnityData;
import com.rendato.acattsandroidsdkdemo.MainActivityCallback;
import com.rendato.acattsandroidsdkdemo.RobotList;
import com.rendato.arya.comm.utils.Log;
import com.rendato.arya.comm.utils.mikoProperties;
import com.rendato.interaction.interaction.ExpressionMsg;
import com.rendato.miko_blockly.BlocklyCallback;
import com.rendato.miko_blockly.MikoCodeMaster;
import com.rendato.miko_blockly.communication.BLEManager;
import com.rendato.miko_blockly.communication.ClientWebSocket;
import com.rendato.miko_blockly.communication.Power;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.unity3d.player.UnityPlayer;

import java.net.URI;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MainActivityCallback so the BLE and WebSocket layers can report scanning, connection
 * and message events back to this object.
 */
public class AndroidUnityInterface implements MainActivityCallback {

    /**
     * Hooks into the host UI; the methods below call them without a null check, so ucallback must
     * be assigned before scanning, connecting or saving.
     */
    public interface uicallback {
        void scannedBots(ArrayList<String> result);
        void failToConnect();
        void notOnSameWiFiErrorScreen(String networkName);
        void codeMasterDisconnected();
        void saveLevelData(String mLevelData);
        void saveActivityData(String mActivityData);
    }

    public static final String EXTRA_MESSAGE = "com.example.myfirstapp.MESSAGE";
    /**
     * Singleton created by getInstance; getEvent and sendEventUnity send through it rather than
     * through this.
     */
    public static AndroidUnityInterface uinterface;
    /**
     * Loaded lazily by several methods, but connectToBot and playExpression read it directly, so
     * it must already be set when they run.
     */
    public mikoProperties p; //reference to androidProperties
    public static String TAG = "AndroidUnityInterface";
    /**
     * Event codes carried in AndroidUnityData's code field; getEvent matches the low codes from
     * Unity, while the 2xx codes are only ever sent to Unity.
     */
    public static int SAVE_USER_DATA = 30;
    public static int USER_DATA = 31;   //receiving USER_DATA from Unity
    public static int PLAY_EXPRESSION = 35;
    public static int INIT_TTS = 0;
    public static int ROBOT_CONNECT = 8;

    public static int A2DP_CONNECT = 16;
    public static int CHECK_UPDATE = 36;
    public static int ROBOT_STATS = 24;
    public static int BLOCKLY_USER_XML = 75;
    public static int SANDBOXMODE = 76;

    public static int BATT_LOW = 201;
    public static int BATT_CHARGE = 202;    //charging
    public static int OBSTACLE_DETECTED = 203;
    public static int EXP_COMP_NOT_RECV = 204;
    public static int LOAD_LEVEL = 205;
    public static int LOAD_ACTIVITY = 206;
    public static int RESET_DATA = 207;

    public MainActivityCallback act_callback;
    public BlocklyCallback blockly_callback;
    private ClientWebSocket clientWebSocket;
    private String botSSID;
    public Activity act;
    public AndroidUnityData pdata = new AndroidUnityData();
    public uicallback ucallback = null;
    String FirebaseInstanceToken = "";
    private static BLEManager bleManager;
    /**
     * Written by parseServerMessage and polled by playExpression on another thread; volatile keeps
     * the polling loop seeing fresh values.
     */
    private volatile boolean isExpCompleted;
    private volatile boolean isExpStalled;
    private Power power = null;
    /**
     * Reset to 0 by CODE_RUN, set to 1 by PLAY_EXP_STARTED, set to 2 by BATT_LOW or BATT_CHARGE,
     * and set to 3 when playExpression times out.
     */
    private volatile int expStartStatus = 0; //0 waiting, 1 play exp started, 2 stopped by battery, 3 timeout
    /**
     * Last level passed to sentBattery, reported again when the robot says it is charging.
     */
    private int battLEvel = 0;
    /**
     * Saved by connectToBot so that botConnectedToBlocklyServ can later open the coding screen for
     * the same robot.
     */
    String bot_no="";

    private static final String wsServerPort = "38301";
    private static final String PROVIDER_NAME = "com.valledor";
    private static final Uri USERDATA_URI = Uri.parse("content://"+ PROVIDER_NAME + "/userData");
    private static final Uri LOGINPREF_URI = Uri.parse("content://"+ PROVIDER_NAME + "/loginPref");

    /**
     * Parses JSON into an ExpressionMsg; a malformed string makes Gson throw, and that exception
     * is not caught here.
     */
    public static ExpressionMsg loadExpressionString(String es) {
        Log.e("yy", es);
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(es, ExpressionMsg.class);
    }

    /**
     * The list reaches the UI through ucallback.scannedBots; its JSON form appears only in the
     * log.
     */
    public void sendBotListUnity(ArrayList<String> array){
        Log.e(TAG, "inside sendBotListUnity");
        Gson gson = new Gson();
        RobotList botListObj = new RobotList();
        botListObj.robotList = array;
        Log.e("zz", "robot list is "+gson.toJson(botListObj));
        gson.toJson(botListObj);
        ucallback.scannedBots(array);
    }

    /**
     * Returns 0 when the provider yields no cursor, -1 when the cursor has no rows, and otherwise
     * the isLoggedIn value of the last row. For example, rows 1 then 0 give 0. loadInBackground
     * runs synchronously, so the calling thread blocks.
     */
    public int CheckLoggedIn(){
        Log.e(TAG, "calling CheckLoggedIn App name:"+getAppLable(act));
        Cursor cur = new CursorLoader(act.getBaseContext(), LOGINPREF_URI, new String[0], null, null, null).loadInBackground();
        int isLoggedIn=0;
        if (cur != null) {
            isLoggedIn=-1;
            while (cur.moveToNext()) {
                isLoggedIn = cur.getInt(cur.getColumnIndex("isLoggedIn"));
            }
            cur.close();
        }
        return isLoggedIn;
    }

    /**
     * A failed insert is only logged, and the caller is not told.
     */
    public void SetLoginStatus(int st){
        ContentValues cv = new ContentValues();
        cv.put("isLoggedIn", st);
        Uri uri = act.getContentResolver().insert(LOGINPREF_URI, cv);
        if (uri == null)
            Log.e("Content Provider Insert", "Null Pointer Exception");

    }
    /**
     * Falls back to "Unknown" when the package lookup throws NameNotFoundException.
     */
    public String getAppLable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "Unknown");
    }
    /**
     * Keeps the user column of the last row, or "" when there are no rows or no cursor, and always
     * reports it to Unity as USER_DATA with status false.
     */
    public void getUsersData(){
        Cursor cur = new CursorLoader(act.getBaseContext(), USERDATA_URI, new String[0], null, null, null).loadInBackground();
        String userData="";
        if (cur != null) {
            while (cur.moveToNext()) {
                userData = cur.getString(cur.getColumnIndex("user"));
            }
            cur.close();
        }
        Log.e("zz", "Sending "+userData+" UserData");
        sendEvent(USER_DATA, userData, false);
    }
    /**
     * A null token is replaced by the telephony device ID, which needs the READ_PHONE_STATE
     * permission.
     */
    public void SendFirebaseToken(String token){
        if(token!=null)
            FirebaseInstanceToken = token;
        else {
            TelephonyManager telephonyManager = ((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE));
            FirebaseInstanceToken = "" + telephonyManager.getDeviceId();  // Requires READ_PHONE_STATE
        }
    }
    public String getBaseURL() {
        if(p==null){
            p = mikoProperties.getInstance(act);
        }
        String url=p.getBaseURL();
        // An empty URL is turned into the marker "error", so the caller always gets a non-empty
        // string.
        if(url.equals(""))
            url="error";
        Log.e("zz","BASEURL Unity Interface: "+url);
        return url;
    }
    public String GetPropertyVal(String propval) {
        String rv = "";
        if(p==null){
            p = mikoProperties.getInstance(act);
        }
        rv = p.getpropVal(propval);

        // LOADING is always forced to "" whatever the properties hold.
        if(propval.equals("LOADING"))   //no loading animation
            rv="";

        return rv;
    }
    /**
     * Only CHAT1 and ATTRIBUTION can yield "ON", and only when their flag is set; every other key
     * returns "OFF".
     */
    public String getProperties(String key) {
        String stringToReturn = "OFF";
        if(p==null){
            p = mikoProperties.getInstance(act);
        }
        if(key.equals("CHAT1")){
            if(p.getChat1())
                stringToReturn="ON";
        }
        if(key.equals("ATTRIBUTION")){
                if(p.enableAttribution()){
                    stringToReturn="ON";
                }
        }

        return stringToReturn;
    }
    /**
     * With Bluetooth off, the UI gets the single entry "000000"; picking it later leads
     * connectToBot straight to JoinUnityCodeFromHere.
     */
    public void findRobot(){
        Log.e(TAG, "send findRobots");
        if(p==null) {
            p = mikoProperties.getInstance(act);
        }
        Log.e(TAG, "BLUETOOTH FLAG IS "+p.getBluetooth());
        if(p.getBluetooth())
            startBleScanning();
        else {
            //without bluetooth, offer a placeholder robot
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add("000000");
            sendBotListUnity(arrayList);
        }
    }
    /**
     * The exact BATT_LOW and BATT_CHARGE checks must come before the generic BATT_ prefix;
     * otherwise parseInt would receive "LOW" and throw. For example, "BATT_57" reports level 57.
     */
    @Override
    public void parseServerMessage(String result) {
        if (result.equals("EXPRESSION_COMPLETE")){
            Log.e(TAG, "EXPRESSION_COMPLETE");
            setExpressionCompleted(true);
        } else if(result.startsWith("MOTION_")) {
            // Once set, this stays true until CODE_RUN clears it, so a later getStatusCodeExp
            // returns "-1".
            isExpStalled = true;
        } else if(result.equals("BATT_LOW")){   //battery low
            sendEvent(BATT_LOW, "low battery", true);
            // A status of 2 makes playExpression return at its next check.
            expStartStatus = 2;
        } else if(result.equals("BATT_CHARGE")){
            sendEvent(BATT_CHARGE, ""+battLEvel, true);
            expStartStatus = 2;
        } else if(result.startsWith("BATT_")){
            sentBattery(Integer.parseInt(result.replace("BATT_","")));
        } else if(result.startsWith("PLAY_EXP_STARTED")){
            expStartStatus = 1;
        }
    }

    @Override
    public void startBleScanning() {
        // Passes this as the callback owner; the static bleManager is then reused by connectToBot.
        bleManager=BLEManager.of(this);
        bleManager.setActivity(act.getApplication().getBaseContext());
        bleManager.startBleAdapter();
    }
    @Override
    public void connectToBot(String mac) {
        bot_no = mac;
        // With Bluetooth on, startBleScanning must already have run, or bleManager is still null.
        if(p.getBluetooth())
            bleManager.connectToDeviceSelected(mac);
        else
            JoinUnityCodeFromHere(bot_no);
    }

    /**
     * The robot ID is sent as a one-element JSON array, for example ["A1B2"], and the activity is
     * started with request code 2.
     */
    public void JoinUnityCodeFromHere(String bot_no) {
        android.util.Log.e(TAG, "bots with subscribed modules found as "+bot_no);
        Intent intent = new Intent(act, MikoCodeMaster.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        ArrayList<String> array1 = new ArrayList<String>();
        array1.add(bot_no);
        Gson gson = new Gson();

        intent.putExtra(EXTRA_MESSAGE, gson.toJson(array1));
        act.startActivityForResult(intent, 2);
    }

    @Override
    public void botConnectedToBlocklyServ() {
        JoinUnityCodeFromHere(bot_no);
    }
    @Override
    public void failToConnectWithBlocklyServ() {
        Log.e(TAG, "failToConnectWithBlocklyServ");
        // botSSID is whatever connectToBlocklyServ last stored, or null if it never ran.
        ucallback.notOnSameWiFiErrorScreen(botSSID);
    }
    @Override
    public void bleCommFailed() {
        Log.e(TAG, "bleCommFailed");
        ucallback.failToConnect();
    }
    /**
     * Relaunches the current activity class in a cleared new task, closes the game if a Blockly
     * callback exists, then finishes this instance.
     */
    @Override
    public void robotDisconnectEvent() {
        Log.e(TAG, "robotDisconnectEvent");
        ucallback.codeMasterDisconnected();
        Intent intent = new Intent(act, act.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        act.startActivity(intent);
        if(blockly_callback!=null)
            blockly_callback.closeGamePlay();
        act.finish();
    }
    @Override
    public void sendMessageToBot(String msg) {
        // Without a socket the message is dropped silently, and a waiting playExpression then runs
        // until its timeout.
        if (clientWebSocket != null) {
            clientWebSocket.sendMessageToServer(msg);
        }
    }
    @Override
    public void connectToBlocklyServ(String buildRobotServerUrl, String botSSID) {
        this.botSSID = botSSID;
        try {
            // Closes any still-open previous socket before replacing it.
            if(clientWebSocket!=null && clientWebSocket.isClosed() == false){
                clientWebSocket.close();
            }
            clientWebSocket = new ClientWebSocket(new URI("ws://" + buildRobotServerUrl + ":" + wsServerPort), this );
            clientWebSocket.connectToServer();
        } catch (Exception e) {
            e.printStackTrace();
            sendEvent(ROBOT_CONNECT, "exception occured while connecting", false);
        }
    }
    /**
     * Does not scan; it only pushes whatever cloud level and activity data have been set.
     */
    public void findRobots(){
        sendLevelData();
        sendActivityData();
    }

    /**
     * Blocks the caller for at most 12 polls of 500 ms (6 s) and leaves early once
     * parseServerMessage changes the status. If it stays 0, playExpression still carries on.
     */
    public void waitForExpressionStatusFromBot() {
        int i=0;
        while(expStartStatus==0 && ++i<=12){  //(500*12=6000ms, 6seconds)
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For each message, sends MOTION_AIML when the motion sequence is non-empty and AIML
     * otherwise. It then polls every 300 ms for up to 140 rounds (about 42 s). Completion moves on
     * to the next message. A timeout sends EXP_COMP_NOT_RECV and sets status 3. Status 2 returns
     * silently, and a stall sends OBSTACLE_DETECTED. Without Bluetooth it only sleeps 500 ms.
     */
    public void playExpression(ArrayList<ExpressionMsg> aimlMsg) {
        if(p.getBluetooth()){
            waitForExpressionStatusFromBot();
            // A battery stop that arrived during the wait cancels the whole list before anything
            // is sent.
            if (expStartStatus == 2){
                setExpressionCompleted(false);
                return;
            }
            int count=0;
            for (ExpressionMsg msg : aimlMsg){
                long startTime = SystemClock.uptimeMillis();
                // Cleared before sending, so a completion left over from the previous message is
                // not taken for this one.
                setExpressionCompleted(false);
                if(msg.getMotionMsg().getSeq().size()>0)
                    sendMessageToBot("MOTION_AIML=<block> <expression>" + SerializeString(msg) + "</expression> </block>");
                else
                    sendMessageToBot("AIML=<block> <expression>" + SerializeString(msg) + "</expression> </block>");
                count=0;
                while(true) {
                    count++;
                    if (isExpCompleted) break;
                    else if(count>140){ // about 42 seconds expression complete time out, then stop playing
                        sendEvent(EXP_COMP_NOT_RECV, "expression complete not received from bot", true);
                        expStartStatus = 3;
                        return;
                    } else if(expStartStatus==2) {
                        return;
                    } else if(isExpStalled){
                        sendEvent(OBSTACLE_DETECTED, "motion is stopped in between", true);
                        return;
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void setExpressionCompleted(boolean status) {
        isExpCompleted = status;
    }
    /**
     * A stall takes priority over a battery stop, which takes priority over a timeout; for
     * example, a stall together with status 3 yields "-1".
     */
    public String getStatusCodeExp(){
        Log.e(TAG, "getStatusCodeExp: "+expStartStatus);
        if(isExpStalled)
            return "-1";
        if(expStartStatus==2)
            return "0";
        if(expStartStatus==3)
            return "-2";
        return "1";
    }

    /**
     * Parsing through JSONObject first makes malformed input return null instead of reaching Gson;
     * on success, pdata is replaced with the result.
     */
    public AndroidUnityData deSerializeString(String es){
        Log.e("ZZ", "calling deSerialize " + es);
        Gson gson = new GsonBuilder().create();
        try {
            pdata = gson.fromJson(new JSONObject(es).toString(), AndroidUnityData.class);
            return pdata;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    public void saveLevel(String mLevelData){
        Log.e(TAG, "saveLevel: "+mLevelData);
        ucallback.saveLevelData(mLevelData);
    }
    public void saveActivity(String mActivityData){
        Log.e(TAG, "saveActivity: "+mActivityData);
        ucallback.saveActivityData(mActivityData);
    }

    /**
     * Held until findRobots pushes them to Unity; null means nothing is sent.
     */
    private String cloudLevelData;
    private String cloudActData;

    public String getCloudLevelData(){
        return cloudLevelData;
    }

    public void setCloudLevelData(String cloudLevelData){
        this.cloudLevelData = cloudLevelData;
    }

    public String getCloudActData(){
        return cloudActData;
    }

    public void setCloudActData(String cloudActData){
        this.cloudActData = cloudActData;
    }

    public void sendLevelData(){
        if(cloudLevelData!=null) {
            sendEvent(LOAD_LEVEL, cloudLevelData, true);
        }
    }

    public void sendActivityData(){
        if(cloudActData!=null) {
            sendEvent(LOAD_ACTIVITY, cloudActData, true);
        }
    }

    /**
     * The codes are distinct, so at most one branch acts. SANDBOXMODE returns the flag in the
     * status field with empty data. ROBOT_CONNECT strips "Miko_", turning "Miko_A1B2" into "A1B2",
     * and needs act_callback to be set.
     */
    public void getEvent(String es) {   //called from unity-msg for method-call with type from unity
        AndroidUnityData pd = deSerializeString(es);
        String edata = pd.getData();
        int evtype = pd.getCode();
        Log.e(TAG, "XXXXX AAAAAAA " + es);
        if(pd.getCode() == BLOCKLY_USER_XML) {
            String data = pd.getData();
            Log.e("zz", "Blockly XML:" + data);
            if(blockly_callback!=null)
                blockly_callback.getResponse(data);
        } else if(pd.getCode() == SANDBOXMODE) {
            boolean sandboxMode=false;
            if(p==null){
                p = mikoProperties.getInstance(act);
            }
            Log.e(TAG, "sandbox mode:"+p.getSandBoxMode());
            sandboxMode = p.getSandBoxMode();
            Log.e(TAG, "sand box mode :"+sandboxMode);
            uinterface.sendEvent(SANDBOXMODE, "", sandboxMode);

        }

        if(pd.getCode()==USER_DATA){
            getUsersData();
        }
        if(pd.getCode()==SAVE_USER_DATA){   //receiving save user data from unity
            SetUserData(edata);
        }
        if(evtype== CHECK_UPDATE){
            uinterface.sendEvent(CHECK_UPDATE, "update", false);
        }
        if(evtype == ROBOT_CONNECT){
            act_callback.connectToBot(edata.replace("Miko_", ""));
        }
        if(evtype == INIT_TTS) {
            Log.e(TAG, "calling initSynthesis");
            uinterface.sendEvent(INIT_TTS, "", true);
        }
    }
    /**
     * Screen events do nothing. Result events sleep 1 s on the calling thread, then send
     * LEVEL_DATA_n: fail 0, one star 1, two stars 2, three stars 3, extra credit 4, activity win
     * 5.
     */
    public void sendBotEvent(String diseventcode){
        Log.e(TAG, "event: "+diseventcode);
        if(diseventcode.equals("ON_CHAPTER_SCREEN")){
        } else if(diseventcode.equals("ON_LEVEL_SCREEN")){
        } else if(diseventcode.equals("ON_WORKSPACE")){
        } else if(diseventcode.equals("CODE_RUN")){
            // Clears the stall and status flags before asking the robot to start, so leftovers
            // from a previous run cannot abort the next playExpression.
            isExpStalled=false;
            expStartStatus = 0;
            sendMessageToBot("START_PLAY_EXP");
        } else if(diseventcode.equals("LEVEL_EXTRA_CREDIT")){
            try {
                Thread.sleep(1000);
                sendMessageToBot("LEVEL_DATA_4");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if(diseventcode.equals("LEVEL_THREE_STAR")){
            try {
                Thread.sleep(1000);
                sendMessageToBot("LEVEL_DATA_3");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if(diseventcode.equals("LEVEL_TWO_STAR")){
            try {
                Thread.sleep(1000);
                sendMessageToBot("LEVEL_DATA_2");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if(diseventcode.equals("LEVEL_ONE_STAR")){
            try {
                Thread.sleep(1000);
                sendMessageToBot("LEVEL_DATA_1");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if(diseventcode.equals("LEVEL_FAIL")){
            try {
                Thread.sleep(1000);
                sendMessageToBot("LEVEL_DATA_0");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if(diseventcode.equals("GAME_EXIT")){
            // Needs blockly_callback to be set; unlike the other uses in this class, it is not
            // null-checked here.
            blockly_callback.killApplication();
        } else if(diseventcode.equals("ACTIVITY_WIN")){
            try {
                Thread.sleep(1000);
                sendMessageToBot("LEVEL_DATA_5");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The user value is echoed back to Unity only when the insert returns a URI.
     */
    public void SetUserData(String uid){
        ContentValues cv = new ContentValues();
        cv.put("user", uid);
        Uri uri = act.getContentResolver().insert(USERDATA_URI, cv);
        if (uri == null)
            Log.e("Content Provider Insert", "Null Pointer Exception");
        else
            sendEvent(USER_DATA, uid,false);
    }
    /**
     * Creates the instance on first call; act, ucallback and the other callbacks are not set here
     * and must be assigned by the caller.
     */
    public static AndroidUnityInterface getInstance(){
        if(uinterface==null){
            uinterface=new AndroidUnityInterface();
        }
        return uinterface;
    }
    /**
     * The level is stored so that a later BATT_CHARGE message can report it.
     */
    public void sentBattery(int battLevel){
        sendEvent(ROBOT_STATS, "" + battLevel, false);
        battLEvel = battLevel;
    }
    /**
     * Unity receives the JSON of an AndroidUnityData holding the code, data and status, delivered
     * to the getMessage method of the UnityAndroidInterface object.
     */
    public void sendEvent(int evtype, String data, boolean status)   {
        AndroidUnityData pd = new AndroidUnityData();
        pd.setCode(evtype);
        pd.setData(data);
        pd.setStatus(status);
        String s = SerializeString(pd);

        Log.e(TAG, "send event:" + evtype);
        Log.e("zz", "Sending callback " + evtype + ":" + s);
        UnityPlayer.UnitySendMessage("UnityAndroidInterface", "getMessage", s);
    }
    public void sendEventUnity(int evn){
        uinterface.sendEvent(evn, "event", true);
    }
    /**
     * Returns an empty string if Gson throws.
     */
    private String SerializeString(AndroidUnityData pd){
        Gson gson = new GsonBuilder().create();
        String jsonUnity = new String();

        try {
            jsonUnity = gson.toJson(pd, AndroidUnityData.class);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jsonUnity;
    }
    public String SerializeString(ExpressionMsg exp){
        Gson gson = new GsonBuilder().create();
        String jsonUnity = new String();

        try {
            jsonUnity = gson.toJson(exp, ExpressionMsg.class);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return jsonUnity;
    }
    public String getString() {
        return "Rendato";
    }
}
