/*
 * Draws a video frame from an external OES texture as a textured quad that fills the view with its
 * aspect kept, using OpenGL ES 1.1 fixed-function calls, either on its own GLSurfaceView or inside
 * a frame a Live2D renderer is drawing. The owning renderer calls onSurfaceCreated,
 * onSurfaceChanged and onDrawFrame from its GL callbacks, and setMovieProperties derives scale and
 * tint from an EffectMovie. One texture and three buffer names are kept in fields, created in
 * onSurfaceCreated and deleted when requested. Enable, refresh and release requests go through
 * three atomic flags that onDrawFrame reads at the start of each frame.
 */
package com.velnotra.event;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES11;
import android.opengl.GLES11Ext;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

public final class MediaPlayerGLSurfaceViewRenderer
{
    /**
     * Bytes per float: 32 / 8 = 4, used to size direct buffers and glBufferData.
     */
    private static final int FLOAT_SIZE = Float.SIZE / Byte.SIZE;
    /**
     * GL never hands out name 0, so 0 marks a texture or buffer that has not been generated or has
     * been deleted.
     */
    static final int NOT_SET = 0;

    private static final int TARGET_TEXTURE_NORMAL = GLES11.GL_TEXTURE_2D;
    private static final int TARGET_TEXTURE_MOVIE = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    private static final int TARGET_BUFFER_VERTEX = GLES11.GL_ARRAY_BUFFER;
    private static final int TARGET_BUFFER_INDEX = GLES11.GL_ELEMENT_ARRAY_BUFFER;

    /**
     * Texture matrix handed to the player in onDrawFrame and then loaded as GL_TEXTURE by
     * setupMatrix or pushMatrix; starts as identity.
     */
    private final float[] mMtx = new float[] {
        1.0F, 0.0F, 0.0F, 0.0F,
        0.0F, 1.0F, 0.0F, 0.0F,
        0.0F, 0.0F, 1.0F, 0.0F,
        0.0F, 0.0F, 0.0F, 1.0F
    };

    private int mViewWidth = NOT_SET;
    private int mViewHeight = NOT_SET;
    /**
     * Factor applied to one axis of the quad so the movie keeps its aspect; mIsWidthBase picks
     * which axis (true means y).
     */
    private float mScale = 1.0F;
    private boolean mIsWidthBase = true;
    private float mRed = 1.0F;
    private float mGreen = 1.0F;
    private float mBlue = 1.0F;
    private float mAlpha = 1.0F;
    /**
     * Multiplies all four colour components when drawing; setMovieProperties resets it to 0, so
     * the quad stays invisible until the player returns a value.
     */
    private float mFade = 0.0F;

    private int mTextureMovie = NOT_SET;
    private int mBufferVertex = NOT_SET;
    private int mBufferUV = NOT_SET;
    private int mBufferIndex = NOT_SET;

    private final AtomicBoolean mIsEnabled = new AtomicBoolean(true);
    private final AtomicBoolean mIsRefreshRequested = new AtomicBoolean(false);
    private final AtomicBoolean mIsReleaseRequested = new AtomicBoolean(false);
    /**
     * When true, the surrounding Live2D renderer owns viewport, clearing and GL state, so this
     * class saves and restores matrices instead of clearing.
     */
    private final boolean mIsLive2dIntegrated;

    public static GLSurfaceView createView(@NonNull Context context, @NonNull GLSurfaceView.Renderer renderer) {
        GLSurfaceView v = new GLSurfaceView(context);

        // Puts the surface above the window, and with the 8-bit alpha channel the transparent
        // clear colour lets content underneath show through.
        v.setZOrderOnTop(true);
        // RGBA 8 bits each, 16-bit depth, no stencil.
        v.setEGLConfigChooser(8, 8, 8, 8 , 16, 0);
        v.getHolder().setFormat(PixelFormat.RGBA_8888);
        v.setRenderer(renderer);
        return v;
    }

    public MediaPlayerGLSurfaceViewRenderer(boolean isLive2dIntegrated) {
        mIsLive2dIntegrated = isLive2dIntegrated;
    }

    public void setMovieProperties(EffectMovie e, float alpha) {
        // Int compared to the smallest positive float, so this is true only when both sizes are at
        // least 1, i.e. after onSurfaceChanged stored a real size.
        if (mViewWidth > Float.MIN_VALUE && mViewHeight > Float.MIN_VALUE) {
            final int movieWidth = e.getMovieWidth();
            final int movieHeight = e.getMovieHeight();

            final float movieRatio = (float) movieWidth / movieHeight;
            final float viewRatio = (float) mViewWidth / mViewHeight;

            // Scales the quad up on one axis to cover the view while keeping the movie aspect.
            // Example: view 1200x1920 (0.625), movie 540x960 (0.5625): ratio is smaller, scale =
            // 1200*960 / (1920*540) ≈ 1.111 on y, cropping top and bottom. View 1080x2160 (0.5):
            // else branch, scale = 2160*540 / (1080*960) = 1.125 on x.
            if (movieRatio <= viewRatio) {
                mScale = ((float) (mViewWidth * movieHeight)) / (mViewHeight * movieWidth);
                mIsWidthBase = true;
            } else {
                mScale = ((float) (mViewHeight * movieWidth)) / (mViewWidth * movieHeight);
                mIsWidthBase = false;
            }
        } else {
            mScale = 1.0F;
            mIsWidthBase = true;
        }

        // Splits 0xRRGGBB and premultiplies each channel by alpha; for SAD 0x69BCE4 with alpha 1
        // this gives about 0.41, 0.74, 0.89.
        final int c = e.getClearColorRGB();
        mRed = ((0xFF0000 & c) >> 16) / 255.0F * alpha;
        mGreen = ((0xFF00 & c) >> 8) / 255.0F * alpha;
        mBlue = (c & 0xFF) / 255.0F * alpha;
        mAlpha = alpha;
        mFade = 0.0F;
    }

    public boolean isTextureSet() {
        return mTextureMovie != NOT_SET;
    }

    public int getTextureName() {
        return mTextureMovie;
    }

    public void setEnabled(boolean b) {
        mIsEnabled.set(b);
    }

    public void requestRefresh() {
        mIsRefreshRequested.set(true);
    }

    public void requestRelease() {
        mIsReleaseRequested.set(true);
    }

    /**
     * Direct buffer in native byte order, as GL requires; position is reset to 0 after filling so
     * glBufferData reads from the first element.
     */
    private static FloatBuffer makeBuffer(float[] source) {
        FloatBuffer result = ByteBuffer.allocateDirect(FLOAT_SIZE * source.length).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) result.put(source)).position(0);
        return result;
    }

    private static ByteBuffer makeBuffer(byte[] source) {
        ByteBuffer result = ByteBuffer.allocateDirect(source.length).order(ByteOrder.nativeOrder());
        ((Buffer) result.put(source)).position(0);
        return result;
    }

    /**
     * Must run on the GL thread with a current context; a new surface means a new context, so
     * every name is generated again here.
     */
    public void onSurfaceCreated() {
        clear();
        genMovieTexture();
        genVertexBuffer();
        genUVBuffer();
        genIndexBuffer();
    }

    /**
     * Asks GL for one new texture or buffer name and returns it, or 0 if none was written.
     */
    private static int gen(boolean texture) {
        int[] uintPtr = { NOT_SET };
        if (texture) {
            GLES11.glGenTextures(1, uintPtr, 0);
        } else {
            GLES11.glGenBuffers(1, uintPtr, 0);
        }
        return uintPtr[0];
    }

    private void genMovieTexture() {
        mTextureMovie = gen(true);

        if (mTextureMovie != NOT_SET) {
            // Sets linear filtering and edge clamping once on the external texture, then unbinds
            // and disables it so no state leaks to other drawing.
            GLES11.glEnable(TARGET_TEXTURE_MOVIE);
            GLES11.glBindTexture(TARGET_TEXTURE_MOVIE, mTextureMovie);
            GLES11.glTexParameteri(TARGET_TEXTURE_MOVIE, GLES11.GL_TEXTURE_MIN_FILTER, GLES11.GL_LINEAR);
            GLES11.glTexParameteri(TARGET_TEXTURE_MOVIE, GLES11.GL_TEXTURE_MAG_FILTER, GLES11.GL_LINEAR);
            GLES11.glTexParameteri(TARGET_TEXTURE_MOVIE, GLES11.GL_TEXTURE_WRAP_S, GLES11.GL_CLAMP_TO_EDGE);
            GLES11.glTexParameteri(TARGET_TEXTURE_MOVIE, GLES11.GL_TEXTURE_WRAP_T, GLES11.GL_CLAMP_TO_EDGE);
            GLES11.glBindTexture(TARGET_TEXTURE_MOVIE, NOT_SET);
            GLES11.glDisable(TARGET_TEXTURE_MOVIE);
        }
    }

    private void genVertexBuffer() {
        mBufferVertex = gen(false);

        if (mBufferVertex != NOT_SET) {
            // Four corners of clip space in triangle-strip order, so the unscaled quad covers the
            // whole viewport.
            final float[] VERTEX = new float[] {
                -1.0F, -1.0F,
                -1.0F,  1.0F,
                 1.0F, -1.0F,
                 1.0F,  1.0F
            };

            GLES11.glBindBuffer(TARGET_BUFFER_VERTEX, mBufferVertex);
            FloatBuffer bb = makeBuffer(VERTEX);
            GLES11.glBufferData(TARGET_BUFFER_VERTEX, bb.limit() * FLOAT_SIZE, bb, GLES11.GL_STATIC_DRAW);
            GLES11.glBindBuffer(TARGET_BUFFER_VERTEX, NOT_SET);
        }
    }

    private void genUVBuffer() {
        mBufferUV = gen(false);

        if (mBufferUV != NOT_SET) {
            // Texture coordinates matching the four corners of VERTEX one for one; the texture
            // matrix then maps them onto the movie frame.
            final float[] UV = new float[] {
                0.0F, 0.0F,
                0.0F, 1.0F,
                1.0F, 0.0F,
                1.0F, 1.0F
            };

            GLES11.glBindBuffer(TARGET_BUFFER_VERTEX, mBufferUV);
            FloatBuffer bb = makeBuffer(UV);
            GLES11.glBufferData(TARGET_BUFFER_VERTEX, bb.limit() * FLOAT_SIZE, bb, GLES11.GL_STATIC_DRAW);
            GLES11.glBindBuffer(TARGET_BUFFER_VERTEX, NOT_SET);
        }
    }

    private void genIndexBuffer() {
        mBufferIndex = gen(false);

        if (mBufferIndex != NOT_SET) {
            // Strip indices 0,1,2,3 form the triangles (0,1,2) and (1,2,3), which together cover
            // the square.
            final byte[] VERTEX_INDEX = new byte[] { 0x00, 0x01, 0x02, 0x03 };

            GLES11.glBindBuffer(TARGET_BUFFER_INDEX, mBufferIndex);
            ByteBuffer bb = makeBuffer(VERTEX_INDEX);
            GLES11.glBufferData(TARGET_BUFFER_INDEX, bb.limit(), bb, GLES11.GL_STATIC_DRAW);
            GLES11.glBindBuffer(TARGET_BUFFER_INDEX, NOT_SET);
        }
    }

    public void onSurfaceChanged(int width, int height) {
        // With Live2D the host sets the viewport and projection; pushMatrix supplies its own
        // orthographic projection for the draw instead.
        if (!mIsLive2dIntegrated) {
            GLES11.glViewport(0, 0, width, height);
            GLES11.glMatrixMode(GLES11.GL_PROJECTION);
            GLES11.glLoadIdentity();
            GLES11.glOrthof(-1.0F, 1.0F, -1.0F, 1.0F, -1.0F, 1.0F);
        }

        // Stored for setMovieProperties, which falls back to scale 1 until this has run.
        mViewWidth = width;
        mViewHeight = height;
    }

    public void onDrawFrame(@Nullable SurfaceTextureMediaPlayer player) {
        // getAndSet consumes the request so the texture is rebuilt once, before any drawing this
        // frame.
        if (mIsRefreshRequested.getAndSet(false)) {
            deleteTexture();
            genMovieTexture();
        }

        // The branches are tried in order: no texture just clears, a release request deletes
        // everything, and only an enabled renderer with a texture draws.
        if (!isTextureSet()) {
            if (!mIsLive2dIntegrated) {
                clear();
            }
        } else if (mIsReleaseRequested.get()) {
            release();
            if (!mIsLive2dIntegrated) {
                clear();
            }
        } else if (mIsEnabled.get()) {
            if (player != null) {
                // movieEnable disables the client arrays before the player updates the texture,
                // and the player's return value becomes the fade factor.
                movieEnable();
                mFade = player.updateTexImage(mMtx);
            }

            if (mIsLive2dIntegrated) {
                live2dEnable();
                pushMatrix();
            } else {
                enable();
                clear();
                setupMatrix();
            }

            // Colour is premultiplied, so scaling all four parts by mFade fades the movie in or
            // out; with the texture environment this tints the frame.
            GLES11.glColor4f(mRed * mFade, mGreen * mFade, mBlue * mFade, mAlpha * mFade);
            GLES11.glBindTexture(TARGET_TEXTURE_MOVIE, mTextureMovie);

            // Binds each buffer just before its pointer call, since the pointer records the buffer
            // bound at that moment; offset 0 reads from its start.
            GLES11.glBindBuffer(TARGET_BUFFER_VERTEX, mBufferVertex);
            GLES11.glVertexPointer(2, GLES11.GL_FLOAT, 0, 0);
            GLES11.glBindBuffer(TARGET_BUFFER_VERTEX, mBufferUV);
            GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, 0);

            GLES11.glBindBuffer(TARGET_BUFFER_INDEX, mBufferIndex);
            // Four unsigned-byte indices from mBufferIndex draw the two-triangle strip.
            GLES11.glDrawElements(GLES11.GL_TRIANGLE_STRIP, 4, GLES11.GL_UNSIGNED_BYTE, 0);

            // Unbinds before restoring state so later drawing by other code does not use these
            // names.
            unbindAll();
            if (mIsLive2dIntegrated) {
                // Resets the colour so Live2D drawing after this is not tinted by the fade.
                GLES11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                popMatrix();
                live2dDisable();
            } else {
                disable();
            }
        }
    }

    /**
     * Clears to fully transparent black and resets depth to the far value.
     */
    private void clear() {
        GLES11.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES11.glClearDepthf(1.0F);
        GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
        GLES11.glClear(GLES11.GL_DEPTH_BUFFER_BIT);
    }

    /**
     * Leaves the projection set by onSurfaceChanged in place, scales one axis of the modelview,
     * and loads mMtx as the texture matrix.
     */
    private void setupMatrix() {
        GLES11.glMatrixMode(GL10.GL_MODELVIEW);
        GLES11.glLoadIdentity();
        if (mIsWidthBase) {
            GLES11.glScalef(1.0F, mScale, 1.0F);
        } else {
            GLES11.glScalef(mScale, 1.0F, 1.0F);
        }

        GLES11.glMatrixMode(GL10.GL_TEXTURE);
        GLES11.glLoadMatrixf(mMtx, 0);
    }

    /**
     * Saves the host's modelview and projection before loading this class's own; each push must be
     * matched by popMatrix in the same frame.
     */
    private void pushMatrix() {
        GLES11.glMatrixMode(GL10.GL_MODELVIEW);
        GLES11.glPushMatrix();
        GLES11.glLoadIdentity();
        if (mIsWidthBase) {
            GLES11.glScalef(1.0F, mScale, 1.0F);
        } else {
            GLES11.glScalef(mScale, 1.0F, 1.0F);
        }

        GLES11.glMatrixMode(GL10.GL_PROJECTION);
        GLES11.glPushMatrix();
        GLES11.glLoadIdentity();
        GLES11.glOrthof(-1.0F, 1.0F, -1.0F, 1.0F, -1.0F, 1.0F);

        GLES11.glMatrixMode(GL10.GL_TEXTURE);
        GLES11.glLoadMatrixf(mMtx, 0);
    }

    /**
     * Resets the texture matrix, which was loaded rather than pushed, then pops projection and
     * modelview in reverse push order.
     */
    private void popMatrix() {
        GLES11.glMatrixMode(GL10.GL_TEXTURE);
        GLES11.glLoadIdentity();
        GLES11.glMatrixMode(GL10.GL_PROJECTION);
        GLES11.glPopMatrix();
        GLES11.glMatrixMode(GL10.GL_MODELVIEW);
        GLES11.glPopMatrix();
    }

    // In movie frame, nothing except specified texture is expected, so all of total opengl status is disabled
    // except GL_TEXTURE_EXTERNAL_OES and GL_TEXTURE_2D are enabled.
    private void movieEnable() {
        GLES11.glDisable(GLES11.GL_DITHER);
        GLES11.glDisable(GLES11.GL_MULTISAMPLE);
        GLES11.glEnable(TARGET_TEXTURE_MOVIE);
        GLES11.glEnable(TARGET_TEXTURE_NORMAL);
        GLES11.glDisableClientState(GLES11.GL_VERTEX_ARRAY);
        GLES11.glDisableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
        GLES11.glDisable(GLES11.GL_BLEND);
        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ZERO);
    }

    // In sprite frame, nothing except specified texture and vertex is expected, so all of total opengl status is disabled
    // except GL_TEXTURE_EXTERNAL_OES and GL_TEXTURE_2D are enabled, and both texture-coord array and vertex array are provided latter.
    private void enable() {
        GLES11.glDisable(GLES11.GL_DITHER);
        GLES11.glDisable(GLES11.GL_MULTISAMPLE);
        GLES11.glEnable(TARGET_TEXTURE_MOVIE);
        GLES11.glEnable(TARGET_TEXTURE_NORMAL);
        GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);
        GLES11.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
        GLES11.glDisable(GLES11.GL_BLEND);
        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ZERO);
    }

    // Draws the movie over the Live2D frame with premultiplied alpha blending.
    private void live2dEnable() {
        // Premultiplied blending (ONE, ONE_MINUS_SRC_ALPHA) composites the movie over what the
        // host has already drawn.
        GLES11.glDisable(GLES11.GL_DITHER);
        GLES11.glDisable(GLES11.GL_MULTISAMPLE);
        GLES11.glEnable(TARGET_TEXTURE_MOVIE);
        GLES11.glEnable(TARGET_TEXTURE_NORMAL);
        GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);
        GLES11.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
        GLES11.glEnable(GLES11.GL_BLEND);
        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
    }

    // to restore other frame (sprites, etc)
    private void disable() {
        // Puts dither and multisample back on and texturing, arrays and blending off.
        GLES11.glEnable(GLES11.GL_DITHER);
        GLES11.glEnable(GLES11.GL_MULTISAMPLE);
        GLES11.glDisable(TARGET_TEXTURE_MOVIE);
        GLES11.glDisable(TARGET_TEXTURE_NORMAL);
        GLES11.glDisableClientState(GLES11.GL_VERTEX_ARRAY);
        GLES11.glDisableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
        GLES11.glDisable(GLES11.GL_BLEND);
        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ZERO);
    }

    private void live2dDisable() {
        // Unlike disable(), keeps 2D texturing, both client arrays and premultiplied blending on
        // for the Live2D drawing that follows.
        GLES11.glEnable(GLES11.GL_DITHER);
        GLES11.glEnable(GLES11.GL_MULTISAMPLE);
        GLES11.glDisable(TARGET_TEXTURE_MOVIE);
        GLES11.glEnable(TARGET_TEXTURE_NORMAL);
        GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);
        GLES11.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
        GLES11.glEnable(GLES11.GL_BLEND);
        GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE_MINUS_SRC_ALPHA);
    }

    private void unbindAll() {
        GLES11.glBindTexture(TARGET_TEXTURE_MOVIE, NOT_SET);
        GLES11.glBindTexture(TARGET_TEXTURE_NORMAL, NOT_SET);
        GLES11.glBindBuffer(TARGET_BUFFER_VERTEX, NOT_SET);
        GLES11.glBindBuffer(TARGET_BUFFER_INDEX, NOT_SET);
    }

    private void deleteTexture() {
        // GL ignores name 0, so deleting an unset texture is harmless; the field is reset so
        // isTextureSet turns false.
        final int[] tex = new int[] { mTextureMovie };
        GLES11.glDeleteTextures(tex.length, tex, 0);
        mTextureMovie = NOT_SET;
    }

    private void release() {
        // Unbinds first so none of the names is still bound when deleted.
        unbindAll();
        deleteTexture();

        final int[] buf = new int[] { mBufferVertex, mBufferUV, mBufferIndex };
        GLES11.glDeleteBuffers(buf.length, buf, 0);

        mBufferVertex = NOT_SET;
        mBufferUV = NOT_SET;
        mBufferIndex = NOT_SET;
    }
}
