/*
 * Holds one process-wide key/value configuration in the static Properties table p and answers
 * typed lookups from it, each with a fixed default when the key is absent. getInstance creates the
 * shared instance, whose init loads miko.properties from the ".klug" folder on external storage if
 * it exists, or else from the bundled "klug/miko.properties" asset, and then lays the map from
 * Utils.ReadConfigurationDataMap over it. The same instance also copies bundled asset trees to
 * external storage and writes or reads AES-encrypted, Base64-encoded files. getSecretKey, which
 * encrypt(File, byte[]) calls, must run before encryptFile or decryptFile, because both use the
 * yourKey field it sets.
 */
package com.rendato.arya.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;

import com.rendato.miko_blockly.utils.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class mikoProperties {

	private static String TAG = "mikoProperties";
	private static String OUTPUT_LOCATION = "";
	private static String LOCATION = "";
	/**
	 * Static and shared by every instance and getter; init swaps in a new table, so values set
	 * only in memory (such as setGame) are lost on the next init unless they came from
	 * appConfigurationResponse.
	 */
	static Properties p = new Properties();

	/**
	 * Source of assets, the package manager and the media-scanner context for all instance
	 * methods.
	 */
	Activity act;
	/**
	 * When false, moveAssetToStorageDir puts a "." before the target folder, so "klug" lands in
	 * ".klug".
	 */
	public boolean first = false;
	/**
	 * Stays null until getInstance loads it; init puts it back into p after each reload.
	 */
	HashMap<String, String> appConfigurationResponse = null;

	/**
	 * The activity is used by the constructor only on the first call; later calls use it only to
	 * fetch the configuration map while that map is still null.
	 */
	public static mikoProperties getInstance(Activity act) {
		if (properties == null) {
			Log.e(TAG, "Creating miko properties");
			properties = new mikoProperties(act);
			properties.init();
		}
		// Entries are set after init has loaded the file, so a key present in both takes the map's
		// value.
		if (properties.appConfigurationResponse == null) {
			properties.appConfigurationResponse = Utils.getInstance()
					.ReadConfigurationDataMap(act);

			for (Map.Entry<String, String> entry : properties.appConfigurationResponse.entrySet()) {
				p.setProperty(entry.getKey(), entry.getValue());
				Log.e(TAG, "************ " + entry.getKey() + "::::::::" + entry.getValue());
			}
		}
		return properties;
	}

	/**
	 * Tries the context of the package named below; if it is not installed, NameNotFoundException
	 * is caught and the activity's own context is used. LOCATION is static, so each construction
	 * overwrites it.
	 */
	public mikoProperties(Activity act) {
		Context baseContext = act;
		this.act = act;
		Log.e(TAG, "creating properties file");
		try {
			baseContext = this.act.createPackageContext(
					"com.rendato.blockly", Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		LOCATION = baseContext.getFilesDir().getAbsolutePath() + "/.klug/";
		Log.e(TAG, "APP DIRECTORY IS " + LOCATION);
	}

	static final String algorithm = "AES";
	SecretKey yourKey;

	/**
	 * Lines are joined with no separator, which restores the single Base64 block that
	 * Base64.DEFAULT splits across lines. Returns null if the file cannot be opened or read.
	 */
	public static String getFileContentDecryption(final File f) {
        try {
            BufferedReader bufReader = new BufferedReader(new FileReader(f));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
            bufReader.close();
            return sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
	/**
	 * Each line is followed by the marker "$!!$", so the whole file becomes one string; "A=1\nB=2"
	 * becomes "A=1$!!$B=2$!!$". decryptFile turns the marker back into line breaks.
	 */
	public static String getFileContent(final File f) {
		try {
			BufferedReader bufReader = new BufferedReader(new FileReader(f));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = bufReader.readLine()) != null) {
				sb.append(line).append("$!!$");
			}
			bufReader.close();
			return sb.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns "" instead of null for a missing key, so callers can use the result without a null
	 * check.
	 */
	public String getpropVal(String s) {
		if (p.getProperty(s) != null)
			return p.getProperty(s);
		else
			return "";
	}

	/**
	 * On a miss it reloads through init, which rebuilds p and puts the stored map back; the result
	 * is still null if neither source has KEY1.
	 */
	public String getKey1() {
		if (p.getProperty("KEY1") != null) {
			return p.getProperty("KEY1");
		} else {
			init();
			return p.getProperty("KEY1");
		}
	}

	/**
	 * The match is exact and case-sensitive, so "on" reads as false; the same holds for the other
	 * getters that use equals("ON").
	 */
	public boolean getSandBoxMode() {
		if (p.getProperty("SANDBOX") != null) {
			return p.getProperty("SANDBOX").equals("ON");
		}
		return false;
	}

	public boolean getOnlineImage() {
		if (p.getProperty("ONLINE_IMAGE") != null) {
			return p.getProperty("ONLINE_IMAGE").equals("ON");
		}
		return false;
	}

	public boolean getPathTracker() {
		if (p.getProperty("PATHTRACKER") != null) {
			return p.getProperty("PATHTRACKER").equals("ON");
		}
		return false;
	}

	/**
	 * The p != null test never fails once the class is loaded, since p is initialised at
	 * declaration and init only replaces it.
	 */
	public String getVersion() {
		if (p != null)
			if (p.getProperty("VERSION") != null)
				return p.getProperty("VERSION");
		return null;

	}

	/**
	 * Changes only the in-memory table; nothing is written to miko.properties.
	 */
	public void setGame(String Game) {
		if (p != null)
			p.setProperty("GAME", Game);
	}

	public String getGame() {
		if (p.getProperty("GAME") != null)
			return p.getProperty("GAME");
		else
			return "Miko";
	}

	public String getKey2() {
		return p.getProperty("KEY2");
	}

	public String getKey3() {
		return p.getProperty("WEB_URL");
	}

	/**
	 * Same reload-on-miss rule as getKey1.
	 */
	public String getKey4() {
		if (p.getProperty("NET_URL") != null)
		{
			return p.getProperty("NET_URL");
		}
		else {
			init();
			return p.getProperty("NET_URL");
		}
	}

	/**
	 * Falls back to a fixed literal endpoint when BASE_URL is absent.
	 */
	public String getBaseURL() {
		if (p.getProperty("BASE_URL") != null)
		{
			return p.getProperty("BASE_URL");
		}
		else {
			return "http://203.0.113.11/graphapi/game/WS/";
		}

	}

	/**
	 * The value is lower-cased first, so "ON", "On" and "on" all count as on.
	 */
	public boolean isSilentMode() {
		if (p.getProperty("SILENT") != null) {
			return p.getProperty("SILENT").toLowerCase().equals("on");
		}
		return false;
	}

	public boolean getAudioUpload() {
		if (p.getProperty("AUDIOUPLOAD") != null) {
			return p.getProperty("AUDIOUPLOAD").toLowerCase().equals("off");
		}
		return true;
	}

	/**
	 * Integer.parseInt is not guarded, so a value such as "2a" throws NumberFormatException to the
	 * caller; absent gives 0.
	 */
	public int getSpeechMode() {
		if (p.getProperty("SPEECH") != null) {
			return Integer.parseInt(p.getProperty("SPEECH"));
		}
		return 0;

	}

	public boolean getBluetooth() {
		if (p.getProperty("BLUETOOTH") != null) {
			Log.e(TAG, "--- " + p.getProperty("BLUETOOTH"));
		}
		return true;

	}

	public String getTimeZone() {
		if (p.getProperty("TIMEZONE") != null) {
			return p.getProperty("TIMEZONE");
		}
		return null;
	}

	public String getCity() {
		if (p.getProperty("CITY") != null) {
			return p.getProperty("CITY");
		}
		return null;

	}

	public String getKeywordThreshold() {
		if (p.getProperty("THRESHOLD") != null) {
			return p.getProperty("THRESHOLD");
		}
		return null;

	}

	public boolean getPOPUP() {
		if (p.getProperty("POPUP") != null) {
			return p.getProperty("POPUP").equalsIgnoreCase("OFF");
		}
		return false;

	}

	/**
	 * equalsIgnoreCase makes the test case-insensitive; a missing key gives true, not false.
	 */
	public boolean getWaterMark() {
		if (p.getProperty("WATERMARK") != null) {
			return p.getProperty("WATERMARK").equalsIgnoreCase("ON");
		}
		return true;

	}

	public boolean getChat1() {
		if (p.getProperty("CHAT1") != null) {
			return p.getProperty("CHAT1").equalsIgnoreCase("ON");
		}
		return false;
	}

	public boolean getTTSAudio() {
		if (p.getProperty("TTSAudio") != null) {
			return p.getProperty("TTSAudio").equalsIgnoreCase("ON");
		}
		return false;
	}

	public boolean enableAttribution() {
		if (p.getProperty("ATTRIBUTION") != null) {
			return p.getProperty("ATTRIBUTION").equalsIgnoreCase("ON");
		}
		return false;
	}

	public boolean getAudioHideMode() {
		if (p.getProperty("AUDIOHIDE") != null) {
			return p.getProperty("AUDIOHIDE").toLowerCase().equals("on");
		}
		return true;
	}

	/**
	 * Same unguarded parse as getSpeechMode; 100 when the key is absent.
	 */
	public int getShape() {
		if (p.getProperty("SHAPE") != null) {
			return Integer.parseInt(p.getProperty("SHAPE"));
		}
		return 100;

	}

	/**
	 * An absent SPEED gives 80, the same default as VOLUMERATIO.
	 */
	public int getSpeed() {
		if (p.getProperty("SPEED") != null) {
			return Integer.parseInt(p.getProperty("SPEED"));
		}
		return 80;
	}

	public int getVolumeRatio() {
		if (p.getProperty("VOLUMERATIO") != null) {
			return Integer.parseInt(p.getProperty("VOLUMERATIO"));
		}
		return 80;
	}

	/**
	 * Case-sensitive match; the screen defaults to shown when the key is absent.
	 */
	public boolean onboaring() {
		if (p.getProperty("ONBOARD_SCREEN") != null) {
			return p.getProperty("ONBOARD_SCREEN").equals("ON");
		}
		return true;
	}

	public boolean versionInfo() {
		if (p.getProperty("VERSION_INFO") != null) {
			return p.getProperty("VERSION_INFO").equals("ON");
		}
		return true;
	}

	public boolean getA2DP() {
		if (p.getProperty("A2DP") != null) {
			return p.getProperty("A2DP").equals("ON");
		}
		return true;
	}

	public boolean getProfanity(){
		if (p.getProperty("PROFANITY") != null) {
			return p.getProperty("PROFANITY").equals("ON");
		}
		return false;
	}

	public boolean getRecommendation(){
		if (p.getProperty("RECOMMENDATION") != null) {
			return p.getProperty("RECOMMENDATION").equals("ON");
		}
		return true;
	}

	public boolean getNotification(){
		if (p.getProperty("NOTIFICATION") != null) {
			return p.getProperty("NOTIFICATION").equals("ON");
		}
		return true;
	}

	///////////////////DIR FILE FORMATS//////////////////////////////////////

	public File getVOICE_DIR() {
		// These folders sit on shared external storage, not under LOCATION; getBaseDIR is where
		// miko.properties is looked for.
		return new File(Environment.getExternalStorageDirectory() + "/.klug/voices/");
	}

	public File getBaseDIR() {
		return new File(Environment.getExternalStorageDirectory() + "/.klug/");
	}

	public File getAudioDIR() {
		return new File(Environment.getExternalStorageDirectory() + "/.klug/audio/");
	}

	/**
	 * Copies an asset folder tree into external storage, recursing into subfolders. An entry
	 * counts as a file only if its name contains a dot: "a.png" is copied, while "voices" is
	 * created as a folder and walked.
	 */
	public boolean moveAssetToStorageDir(String parentDir)
	{
		String dirFolder = parentDir;
		String dirName = Environment.getExternalStorageDirectory().getPath()+"/";
		if (!first)
		{
			dirFolder = "." + parentDir;
		}

		//Create external parent folder
		if (dirFolder.length() > 0){
			dirName += dirFolder;
		}

		File pFolder = new File(dirName);
		if(!pFolder.exists()){
			pFolder.mkdirs();
		}

		try
		{
			//Obtain asset sys dir list
			String[] files = act.getAssets().list(parentDir);

			Log.e(TAG,"checking the directory  "+files.length+":"+parentDir);
			for (int i = 0; i < files.length; i++)
			{
				// The dot test is the only way files are told apart from folders here.
				if (files[i].indexOf(".") != -1)
				{
					Log.e(TAG, "checking the file/" + files[i]);
					//Copy file to storage dir
					File targetFile = null; InputStream netIn = null;
					// Asset paths are relative to the assets root, so a top-level entry is opened
					// by its bare name.
					if (parentDir.length() == 0){
						targetFile = new File(dirName + "/" + files[i]);
						netIn = act.getAssets().open(files[i]);
					}
					else
					{
						targetFile = new File(dirName + "/" + files[i]);
						netIn = act.getAssets().open(parentDir+"/" + files[i]);
					}

					// Existing targets are left as they are, so running this again copies only
					// missing files.
					if (!targetFile.exists())
					{
						Log.e(TAG, "creating new file");
						targetFile.createNewFile();
						FileOutputStream fileOut = new FileOutputStream(targetFile);
						// n holds the number of bytes read and is -1 at end of stream, so only
						// filled bytes are written.
						byte[] netBytes = new byte[8192];
						for (int n; (n = netIn.read(netBytes)) != -1; )
							fileOut.write(netBytes, 0, n);
						fileOut.close();
					}
					netIn.close();

				}
				else
				{
					File f = new File(dirName+"/" + files[i]);
					Log.e(TAG,"checking the directory   "+f.getAbsolutePath());

					if (!f.exists()){
						f.mkdirs();
					}
					moveAssetToStorageDir(parentDir + "/" + files[i]);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Creates the external miko.properties from the bundled asset only when it is missing, and
	 * never overwrites it. Returns true when the file already existed as well as after a copy.
	 */
	public boolean checkPropertiesFileExternal() {
		String fileName = getBaseDIR().getAbsolutePath() + "/miko.properties";
		File pfile = new File(fileName);

		if(!pfile.exists()) {
			// mkdir creates only the last level, so the storage root must already exist.
			if(!getBaseDIR().exists())
				getBaseDIR().mkdir();
			Log.e("zz", "miko.properties does not exists.....");
			AssetManager am = act.getAssets();
			try {
				String content = getFileContent(new BufferedReader(new InputStreamReader(am.open("klug/miko.properties"))));
				Log.e("zz", "Content : " + content);
				// getFileContent(BufferedReader) returns text starting with "error:" when reading
				// fails, so any content containing that text is treated as a failed read.
				if(content.contains("error:")){
					Log.e("zz", "Error in reading miko.properties from assets"+ content);
					return false;
				}
				writeFile(pfile, content.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		else
		{
			Log.e("zz", "miko.properties already exists.....");
		}
		return true;
	}

	static mikoProperties properties;

	/**
	 * Rebuilds p from the external file when present, otherwise from the bundled asset, then puts
	 * the stored configuration map back on top.
	 */
	public void init() {
		File f = new File(getBaseDIR() + "/miko.properties");

		p = new Properties();

		if (f.exists()) {
			Log.e(TAG, "miko.properties file exists "+ f.getAbsolutePath());
			checkPropertiesFileExternal();
			try {
				// Load a properties file

				FileInputStream fin = new FileInputStream(f);

				Log.e(TAG,"writeFile :");
				// Asks the media scanner to index the path so the file shows up to other apps and
				// over USB.
				MediaScannerConnection.scanFile(act, new String[] { f.getAbsolutePath() }, null, null);
				Log.e(TAG,"file does exists 1" + f.getAbsolutePath());
				// An IOException while loading leaves p with whatever entries were read so far, or
				// empty.
				p.load(fin);
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, "error in writing to the file");
			}
		} else {
			Log.e(TAG, "miko.properties does not exists taking from assets folder");
			AssetManager am = act.getAssets();
			try {
				InputStream is = am.open("klug/miko.properties");

				MediaScannerConnection.scanFile(act, new String[] { f.getAbsolutePath() }, null, null);

				Log.e(TAG, "miko.properties file does not exists reading from assets");
				p.load(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, "error in writing to the file");
			}
		}
		if (appConfigurationResponse != null)
			p.putAll(appConfigurationResponse); // the stored configuration stays over the file, as getInstance put it

	}
	
	/**
	 * Always loads from the bundled asset and ignores the external file, then seeds the external
	 * copy.
	 */
	public void init1() {
		File f = new File(getBaseDIR() + "/miko.properties");

		p = new Properties();

		Log.e(TAG,"file does no exists " + f.getAbsolutePath());
		
		AssetManager am = act.getAssets();
		try {
			InputStream is = am.open("klug/miko.properties");
			
			Log.e(TAG,"writeFile :");
			MediaScannerConnection.scanFile(act, new String[] { f.getAbsolutePath() }, null, null);
			Log.e(TAG,"file does exists 1" + f.getAbsolutePath());	
			
			p.load(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "error in writing to the file");
		}
		
		
		// The test looks at ".klug1", while checkPropertiesFileExternal writes under ".klug", so
		// seeding is tried whenever ".klug1" is absent; it still skips an existing file.
		File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/.klug1");
		
		if(!folder.exists())
		{
			Log.e(TAG, " The external storage directory is not present");
			checkPropertiesFileExternal();
		}
		else
			Log.e(TAG, " The external storage directory is present");
	}

	public void readConfigFile() {
	}

	/**
	 * Builds the path of the main expansion file under Android/obb/<package>/ without checking
	 * that it exists. A versionCode of 90 selects "main.82.<package>.obb" and 70 selects
	 * "main.69.<package>.obb". Returns null if the package lookup fails.
	 */
	public File getObbFile()
	{
		try
		{
			File obbFile = null;
			PackageInfo pinfo = null;
			pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);

			int versionNumber = pinfo.versionCode;
			String packageName = pinfo.packageName;
			Log.e("OBB", "Package Name = " + packageName);

			// ...then construct the name of the corresponding expansion file
			if (versionNumber >= 82)
			{
				obbFile = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/Android/obb/" + packageName
						+ "/main.82." + packageName + ".obb");
				Log.e(TAG, "downloading the contents " + obbFile);
			}
			else
			{
				obbFile = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/Android/obb/" + packageName
						+ "/main.69." + packageName + ".obb");
				Log.e(TAG, "downloading the contents " + obbFile);
			}
			return obbFile;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Children are deleted before their parent because File.delete fails on a non-empty folder.
	 */
	public void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles()) {
				deleteRecursive(child);
			}

		fileOrDirectory.delete();
	}

	/**
	 * Derives the key from the manifest's sharedUserId scrambled over 5 rails, stores it in
	 * yourKey, then writes the encrypted file. decryptFile relies on yourKey being set this way.
	 */
	public void encrypt(File f, byte[] content) {
		getSecretKey(EncryptionRailFencing(getSharedUserId(), 5));
		encryptFile(f, content);
	}

	/**
	 * Replaces any existing content. IO errors are printed and swallowed, so callers cannot tell
	 * that a write failed.
	 */
	public void writeFile(File file, byte[] bbuffer) {
		FileOutputStream fOut;
		try {
			fOut = new FileOutputStream(file);
			fOut.write(bbuffer);
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every line gets "\n", including the last. On IOException it returns "error: " plus the
	 * message instead of throwing, and the reader is then left open.
	 */
	public String getFileContent(BufferedReader br) {
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line).append("\n");
			}
			br.close();
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return "error: " + e.getMessage();
		}
	}

	/**
	 * yourKey must already be set. Base64.DEFAULT inserts line breaks, which
	 * getFileContentDecryption removes when reading back.
	 */
	public void encryptFile(File file, byte[] bytes) {
		byte[] encodedByte = Base64.encode(encrypt(yourKey, bytes), Base64.DEFAULT);
		Log.e(TAG,"writing to file "+ file.getAbsolutePath());
		writeFile(file, encodedByte);
	}

	/**
	 * Returns a new Properties object and leaves the static p untouched; the local p shadows the
	 * field. Returns null if loading fails.
	 */
	public Properties decryptFile(File file) {
		byte[] decodedByte = Base64.decode(getFileContentDecryption(file),Base64.DEFAULT);
		String str = new String(decrypt(yourKey, decodedByte));
		str = str.replace("$!!$", "\n");
		InputStream is = new ByteArrayInputStream(str.getBytes());
		Properties p = new Properties();
		try {
			p.load(is);
		} catch (IOException e) {
			p = null;
		}
		return p;
	}

	/**
	 * SHA-1 yields 20 bytes; copyOf cuts them to 16, which gives an AES-128 key. If SHA-1 is
	 * unavailable, yourKey keeps its previous value.
	 */
	public void getSecretKey(String passphrase) {
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			byte[] key = passphrase.getBytes();
			key = sha.digest(key);
			key = Arrays.copyOf(key, 16); // use only first 128 bit
			yourKey = new SecretKeySpec(key, "AES");
		} catch (NoSuchAlgorithmException error) {
			error.printStackTrace();
		}
	}

	/**
	 * Fills a rails x columns grid column by column, then reads it row by row. For "ABCDEFGHIJ"
	 * with 5 rails there are 2 columns, and the result is "AFBGCHDIEJ". columns is len / rails
	 * rounded down, so only the first columns * rails characters are used.
	 */
	String EncryptionRailFencing(String s, int rails) {
		int len = s.length();
		int columns = len / rails;
		char[][] arr = new char[rails][columns];

		int k = 0;

		for (int j = 0; j < columns; j++) {
			for (int i = 0; i < rails; i++) {
				if (k != len)
					arr[i][j] = s.charAt(k++);
				else
					arr[i][j] = 'X';
			}
		}
		String s2 = "";
		for (int i = 0; i < rails; i++) {
			for (int j = 0; j < columns; j++) {
				s2 = s2 + arr[i][j];
			}
		}
		return s2;
	}

	/**
	 * Inverse of EncryptionRailFencing: it fills the grid row by row and reads it column by
	 * column, so "AFBGCHDIEJ" with 5 rails gives "ABCDEFGHIJ".
	 */
	String DecryptionRailFencing(String s1, int rails) {
		int len = s1.length();
		int columns = len / rails;
		char[][] arr = new char[rails][columns];

		int k = 0;

		for (int i = 0; i < rails; i++) {
			for (int j = 0; j < columns; j++) {
				arr[i][j] = s1.charAt(k++);
			}
		}
		String s3 = "";
		for (int j = 0; j < columns; j++) {
			for (int i = 0; i < rails; i++) {
				s3 = s3 + arr[i][j];
			}
		}
		return s3;
	}

	/**
	 * Returns the android:sharedUserId declared in the manifest, or null when none is declared or
	 * the package lookup fails.
	 */
	private String getSharedUserId() {
		try {
			return act.getPackageManager().getPackageInfo(act.getPackageName(), 0).sharedUserId;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Plain "AES" takes the provider's default mode and padding, matching encrypt, so the two pair
	 * up. Any cipher failure is printed and gives null.
	 */
	public byte[] decrypt(SecretKey yourKey, byte[] fileData) {
		byte[] decrypted = null;
		try {
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.DECRYPT_MODE, yourKey);
			decrypted = cipher.doFinal(fileData);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}
		return decrypted;
	}

	/**
	 * Uses the same "AES" transformation as decrypt. The key from securekey goes straight to
	 * cipher.init, and any failure gives null.
	 */
	public byte[] encrypt(SecretKey securekey, byte[] content) {
		byte[] key = securekey.getEncoded();
		byte[] encrypted = null;
		try {
			SecretKeySpec skeyspec = new SecretKeySpec(key, 0, key.length, algorithm);
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.ENCRYPT_MODE, securekey);
			encrypted = cipher.doFinal(content);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		return encrypted;
	}

}
