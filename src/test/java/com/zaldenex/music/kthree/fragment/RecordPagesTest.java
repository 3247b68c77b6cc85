/*
 * Drives the 录音 and 变声器 pages by paging MainActivity to index 1 or 2. setUp grants recording and
 * storage permissions, fakes a microphone whose every read is 1234, gives every media source a
 * 1000 ms duration, and keeps the shadow of the latest media player in sp, set to throw on a call
 * in a wrong state. Takes run in real time while the main clock is advanced as far, so page timers
 * fire; results are read from the WAV files on disk, dialogs, toasts, media scanner and content
 * resolver records, and an EventBus event.
 */
package com.zaldenex.music.kthree.fragment;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.zaldenex.music.kthree.App;
import com.zaldenex.music.kthree.MainActivity;
import com.zaldenex.music.kthree.R;
import com.zaldenex.music.kthree.entity.MessageEvent;
import com.zaldenex.music.kthree.view.WaveView;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/** 录音 and 变声器 driven through MainActivity's pages, with a microphone that feeds 1234s. */
@RunWith(RobolectricTestRunner.class)
public class RecordPagesTest {
    /**
     * Toast text expected when a tile or save is tapped before any recording.
     */
    static final String TIP = "您还没有录音，请先录音";
    Fragment f;
    ActivityController<MainActivity> ac;
    ShadowMediaPlayer sp;
    /**
     * Last event received while this test is registered on EventBus.
     */
    MessageEvent ev;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] b, int off, int n, boolean blocking) {
                // Reports n shorts read, so the first and last samples of every take are 1234.
                Arrays.fill(b, off, off + n, (short) 1234);
                return n;
            }
        });
        ShadowEnvironment.addExternalDir("sd"); // for Environment.isExternalStorageManager()
        ShadowContentResolver.registerProviderInternal("media", null); // a no-op media store
        ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> {
            sp = s; // a call in a wrong state throws, as on a device
            s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        });
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T page(int i) {
        ac = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager p = ac.get().findViewById(R.id.pager);
        p.setCurrentItem(i);
        idle();
        return (T) (f = ((FragmentPagerAdapter) p.getAdapter()).getItem(i));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View v(int id) {
        return f.requireView().findViewById(id);
    }

    void tap(int id) {
        v(id).performClick();
        idle();
    }

    /** Records for ms of real time while the main clock moves as far. */
    void take(int start, long ms) throws Exception {
        tap(start);
        Thread.sleep(ms);
        // idleFor moves the paused main clock by ms, running tasks due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void until(BooleanSupplier c) throws Exception {
        // Up to 400 rounds of 50 ms, about 20 s; the final assert turns a timeout into a failure.
        for (int i = 0; i < 400 && !c.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(c.getAsBoolean());
    }

    /** A WAV file whose header is written, which the recorders do when a take ends. */
    static ByteBuffer wav(String path) throws IOException {
        ByteBuffer w = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Bytes 40 to 43 of a canonical header hold the data length, which must equal the bytes
        // after the 44-byte header.
        assertEquals(w.limit() - 44, w.getInt(40));
        return w;
    }

    static boolean has(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (has(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    static boolean dialogSays(String s) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing, and a substring match lets a message followed
        // by a path count.
        return d.isShowing() && has(d.getWindow().getDecorView(), s);
    }

    @Subscribe
    public void on(MessageEvent e) {
        ev = e;
    }

    @Test
    public void takeRecordedKeptAndConfirmed() throws Exception {
        SoundRecordFragment r = page(1);
        take(R.id.ib_sound_record, 2100);
        assertNotEquals("00:00:00", ((TextView) v(R.id.tv_sound_record_duration2)).getText());
        // count is WaveView's private number of kept samples, read by reflection to see the wave
        // received data.
        Field n = WaveView.class.getDeclaredField("count");
        n.setAccessible(true);
        assertTrue(n.getInt(v(R.id.wave_view)) > 0);
        tap(R.id.save);
        assertEquals(View.GONE, v(R.id.cl).getVisibility()); // the take's buttons stay on the page
        for (int id : new int[] {R.id.qtv_play, R.id.tv_cancel, R.id.tv_sure}) assertTrue(v(id).isShown());
        EventBus.getDefault().register(this);
        tap(R.id.tv_sure);
        EventBus.getDefault().unregister(this);
        String path = r.getSavePath();
        ByteBuffer w = wav(path);
        // Bytes 24 to 27 hold the sample rate.
        assertEquals(22050, w.getInt(24));
        assertTrue(w.limit() > 60000);
        // First and last data samples are the microphone's 1234, so nothing else was written
        // around the data.
        assertEquals(1234, w.getShort(44));
        assertEquals(1234, w.getShort(w.limit() - 2));
        assertTrue(dialogSays("保存路径" + path));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertEquals(MessageEvent.SOUND_RECORD_TURN, ev.getType());
        take(R.id.ib_sound_record, 300); // a new take is not the saved one
        tap(R.id.tv_sure);
        // An unsaved new take makes confirm answer with this tip instead of saving.
        assertTrue(dialogSays("录音未开始或结束"));
        tap(R.id.close);
    }

    @Test
    public void takesEndWithTheirPage() throws Exception {
        SoundRecordFragment r = page(1);
        take(R.id.ib_sound_record, 600);
        ((ViewPager) ac.get().findViewById(R.id.pager)).setCurrentItem(3, false);
        Thread.sleep(1500); // its view is gone, and nothing ticks on it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The take left running has been closed with a matching header after leaving its page.
        assertTrue(wav(r.getSavePath()).limit() > 44);
        ((ViewPager) ac.get().findViewById(R.id.pager)).setCurrentItem(1, false);
        idle();
        tap(R.id.tv_sure); // the ended take is kept
        assertTrue(dialogSays("保存路径"));
        page(2);
        take(R.id.luyin, 600);
        // Destroying the activity while the 变声器 take runs must still leave a finished file,
        // checked with the rest below.
        ac.destroy();
        for (File w : new File(App.getContext().getAudioPath()).listFiles()) assertTrue(wav(w.getPath()).limit() > 44);
    }

    @Test
    public void unreadableTakeIsNotPlayed() throws Exception {
        SoundRecordFragment r = page(1);
        take(R.id.ib_sound_record, 300);
        tap(R.id.save);
        // From now on, giving a player this path throws the IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(r.getSavePath()), new IOException("gone"));
        tap(R.id.qtv_play);
        tap(R.id.qtv_play); // the player that failed is not stopped
        // After both failed taps no player is kept.
        assertNull(r.getMediaPlayer());
    }

    @Test
    public void takePlayedPausedAndDeleted() throws Exception {
        SoundRecordFragment r = page(1);
        take(R.id.ib_sound_record, 600);
        tap(R.id.save);
        String path = r.getSavePath();
        tap(R.id.qtv_play);
        assertTrue(r.getMediaPlayer().isPlaying());
        assertEquals(DataSource.toDataSource(path), sp.getDataSource());
        tap(R.id.qtv_play);
        assertFalse(r.getMediaPlayer().isPlaying());
        tap(R.id.tv_cancel);
        assertFalse(new File(path).exists());
        // Deletion also goes once through the content resolver.
        assertEquals(1, shadowOf(f.requireContext().getContentResolver()).getDeleteStatements().size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutMicrophoneBothPagesOfferToAsk() {
        // Only RECORD_AUDIO is taken back; storage stays granted from setUp.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(RECORD_AUDIO);
        page(1);
        tap(R.id.ib_sound_record);
        assertTrue(dialogSays("未授予麦克风权限"));
        assertEquals(View.GONE, v(R.id.cl).getVisibility());
        page(2);
        tap(R.id.luyin);
        assertTrue(dialogSays("未授予麦克风权限"));
    }

    @Test
    public void tileOrSaveBeforeRecordingShowsTip() {
        page(2);
        tap(R.id.i3);
        assertEquals(TIP, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Toasts were cleared, so this passes only if save shows its own toast.
        tap(R.id.baocun);
        assertEquals(TIP, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voicePreviewedThenSavedWithIt() throws Exception {
        SoundChangeFragment c = page(2);
        take(R.id.luyin, 1200);
        // A second tap on luyin ends the take.
        tap(R.id.luyin);
        File rec = new File(App.getContext().getAudioPath()).listFiles()[0];
        tap(R.id.i7); // 加速, atempo=1.5
        until(() -> sp != null);
        // The preview is written to the cache folder and handed to the player.
        File[] pre = new File(App.getContext().getCacheTempPath()).listFiles();
        assertEquals(DataSource.toDataSource(pre[0].getPath()), sp.getDataSource());
        assertTrue(sp.isReallyPlaying());
        // At 1.5 times the speed about two thirds of the bytes remain, within 5% of the take's
        // size.
        assertEquals(rec.length() / 1.5, pre[0].length(), rec.length() * 0.05);
        tap(R.id.baocun);
        until(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        File[] all = new File(App.getContext().getAudioPath()).listFiles();
        // The saved file is whichever of the two files is not the raw take.
        File out = all[all[0].equals(rec) ? 1 : 0];
        assertEquals(rec.length() / 1.5, out.length(), rec.length() * 0.05);
    }

    @Test
    public void doubleTapOnSaveLeavesNoSpinner() throws Exception {
        page(2);
        take(R.id.luyin, 300);
        tap(R.id.luyin);
        // No idle after this click, so the second tap comes before the first save's posted tasks
        // run.
        v(R.id.baocun).performClick(); // both taps land before the first dialog shows
        tap(R.id.baocun);
        // One toast per tap, and after both no dialog may still be showing.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() == 2);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }
}
