/*
 * Connects the list view's TextureView surface to its player. When the texture becomes available,
 * it is stored on the view together with a Surface built over it. If a player exists, the surface
 * is handed to it and a redraw follows. A size change only asks for a redraw.
 */
package app.player.list;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.syritra.zhishi.player.videolist.AlivcVideoListView;

public class ListSurfaceListener implements TextureView.SurfaceTextureListener {

    public final AlivcVideoListView listView;

    public ListSurfaceListener(AlivcVideoListView listView) {
        this.listView = listView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        AlivcVideoListView.setSurfaceTexture(listView, surface);
        AlivcVideoListView.setSurface(listView, new Surface(surface));
        if (AlivcVideoListView.getPlayer(listView) != null) {
            AlivcVideoListView.getPlayer(listView).setSurface(AlivcVideoListView.getSurface(listView));
            AlivcVideoListView.getPlayer(listView).redraw();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (AlivcVideoListView.getPlayer(listView) != null) {
            AlivcVideoListView.getPlayer(listView).redraw();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself, which
        // leaves that to other code.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // empty
    }
}
