package com.velnotra.megumi.app;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import jp.live2d.framework.L2DMotionManager;
import jp.live2d.framework.Live2DFramework;
import jp.live2d.motion.Live2DMotion;
import jp.live2d.utils.android.FileManager;

/**
 * Live2Dモデル
 * Reads the model json (Cubism 2 "model.json": motions, expressions, hit_areas; files relative to
 * the json) and keeps the playing motion, the repeat motion, the expression and the lip-sync
 * session. The Live2D stand-in draws nothing, so neither does this model. A hit area is hit inside
 * its optional "rect" [left, right, bottom, top], in the view's logical coordinates.
 */
public class LAppModel
{
	private static final String TAG = "LAppModel";

	private final L2DMotionManager mainMotionManager = new L2DMotionManager();
	private final Map<String, List<String>> motions = new HashMap<String, List<String>>();
	private final Set<String> expressions = new HashSet<String>();
	private final Map<String, float[]> hitAreas = new HashMap<String, float[]>();
	private final Random random = new Random();

	private boolean initialized;
	private boolean updating;

	/** Restarted each time the playing motion ends, until cleared. */
	private String repeatMotion;
	private int repeatPriority;

	private String expression;

	private int visualizerSessionID = -1;

	public void load(GL10 gl, String modelJsonPath) throws IOException, JSONException
	{
		updating = true;
		initialized = false;

		JSONObject json = new JSONObject(new String(loadBytes(modelJsonPath), StandardCharsets.UTF_8));
		String dir = modelJsonPath.substring(0, modelJsonPath.lastIndexOf('/') + 1);

		JSONObject groups = json.optJSONObject("motions");
		if (groups != null)
		{
			for (Iterator<String> it = groups.keys(); it.hasNext(); )
			{
				String group = it.next();
				JSONArray entries = groups.getJSONArray(group);
				List<String> files = new ArrayList<String>();
				for (int i = 0; i < entries.length(); i++)
				{
					files.add(dir + entries.getJSONObject(i).getString("file"));
				}
				motions.put(group, files);
			}
		}

		JSONArray exps = json.optJSONArray("expressions");
		for (int i = 0; exps != null && i < exps.length(); i++)
		{
			expressions.add(exps.getJSONObject(i).getString("name"));
		}

		JSONArray hits = json.optJSONArray("hit_areas");
		for (int i = 0; hits != null && i < hits.length(); i++)
		{
			JSONArray rect = hits.getJSONObject(i).optJSONArray("rect");
			if (rect != null)
			{
				hitAreas.put(hits.getJSONObject(i).getString("name"), new float[] {
						(float) rect.getDouble(0), (float) rect.getDouble(1),
						(float) rect.getDouble(2), (float) rect.getDouble(3) });
			}
		}

		updating = false;
		initialized = true;
	}

	private static byte[] loadBytes(String path) throws IOException
	{
		byte[] buf = Live2DFramework.getPlatformManager().loadBytes(path);
		if (buf == null) throw new IOException("Cannot read " + path);
		return buf;
	}

	/**
	 * フェードイン
	 * Nothing is drawn, so there is nothing to fade in.
	 */
	public void feedIn()
	{
	}

	public void release()
	{
		mainMotionManager.stopAllMotions();
		releaseVisualizer();
		initialized = false;
	}

	/**
	 * 毎フレームの更新
	 * When the motion has ended, the repeat motion starts again, or else an idle one.
	 */
	public void update()
	{
		if (mainMotionManager.isFinished())
		{
			if (repeatMotion != null) startMotionName(repeatMotion, repeatPriority);
			else startRandomMotion(LAppDefine.MOTION_GROUP_IDLE, LAppDefine.PRIORITY_IDLE);
		}
	}

	/** The Live2D stand-in draws nothing. */
	public void draw(GL10 gl)
	{
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	public boolean isUpdating()
	{
		return updating;
	}

	public boolean hitTest(String areaId, float x, float y)
	{
		float[] r = hitAreas.get(areaId);
		return r != null && r[0] <= x && x <= r[1] && r[2] <= y && y <= r[3];
	}

	public L2DMotionManager getMainMotionManager()
	{
		return mainMotionManager;
	}

	public void startRandomMotion(String group, int priority)
	{
		List<String> files = motions.get(group);
		if (files == null || files.isEmpty()) return;
		startMotion(group, random.nextInt(files.size()), priority);
	}

	/**
	 * A forced motion replaces the playing one; any other starts only above the playing and the
	 * reserved priority.
	 */
	public void startMotion(String group, int no, int priority)
	{
		List<String> files = motions.get(group);
		if (files == null || no < 0 || no >= files.size()) return;

		if (priority == LAppDefine.PRIORITY_FORCE) mainMotionManager.setReservePriority(priority);
		else if (!mainMotionManager.reserveMotion(priority)) return;

		byte[] buf = Live2DFramework.getPlatformManager().loadBytes(files.get(no));
		if (buf == null)
		{
			mainMotionManager.setReservePriority(LAppDefine.PRIORITY_NONE);
			return;
		}
		if (LAppDefine.DEBUG_LOG) Log.d(TAG, "start motion " + files.get(no));
		mainMotionManager.startMotionPrio(Live2DMotion.loadMotion(buf), priority);
	}

	/** A named motion is the first of the group of that name. */
	public void startMotionName(String name, int priority)
	{
		startMotion(name, 0, priority);
	}

	/** The voice, if not "", is an asset sound (stored uncompressed) played with the motion. */
	public void startMotionName(String name, String voice, int priority)
	{
		startMotionName(name, priority);
		if (voice == null || voice.isEmpty()) return;
		MediaPlayer player = new MediaPlayer();
		try
		{
			AssetFileDescriptor fd = FileManager.openFd(voice);
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					mp.release();
				}
			});
			player.prepare();
			player.start();
		}
		catch (IOException | RuntimeException e)
		{
			Log.e(TAG, "Failed to play " + voice, e);
			player.release();
		}
	}

	public void startMotionRepeat(String intro, String rep, int priority)
	{
		startMotionRepeat(intro, rep, "", priority);
	}

	/** Plays intro, then rep over and over until clearRepeatMotion. */
	public void startMotionRepeat(String intro, String rep, String voice, int priority)
	{
		repeatMotion = (rep == null || rep.isEmpty()) ? null : rep;
		repeatPriority = priority;
		startMotionName(intro, voice, priority);
	}

	public boolean isRepeatMotion()
	{
		return repeatMotion != null;
	}

	/** The playing motion runs to its end; then idle motions follow. */
	public void clearRepeatMotion()
	{
		repeatMotion = null;
	}

	/** An unknown name (or "") leaves the expression as it is. */
	public void setExpression(String name)
	{
		if (expressions.contains(name)) expression = name;
	}

	public void resetExpression()
	{
		expression = null;
	}

	/** Nothing is drawn, so the tilt moves no parameter. */
	public void setAccel(float x, float y, float z)
	{
	}

	/** Nothing is drawn, so the drag turns no face. */
	public void setDrag(float x, float y)
	{
	}

	/**
	 * リップシンク
	 * The mouth would follow the session's output through a Visualizer; with nothing drawn only
	 * the session is kept.
	 */
	public void setVisualizer(int audioSessionId)
	{
		visualizerSessionID = audioSessionId;
	}

	public void releaseVisualizer()
	{
		visualizerSessionID = -1;
	}

	public int getVisualizerSessionID()
	{
		return visualizerSessionID;
	}
}
