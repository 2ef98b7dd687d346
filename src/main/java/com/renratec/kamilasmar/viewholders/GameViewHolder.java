/*
 * Holds one game tile of a horizontal category list, with image, name, rate and status views that
 * newInstance looks up once. binViewHolderGames fills the tile each time a position is bound.
 */
package com.renratec.kamilasmar.viewholders;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.renratec.kamilasmar.ApplicationContext;
import com.renratec.kamilasmar.R;
import com.renratec.kamilasmar.adapters.GameCursorAdapter;

public class GameViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatImageView gameImage;
    public final AppCompatTextView gameName;
    public final AppCompatTextView gameRate;
    public final AppCompatTextView gameStatus;

    public View parent;

    public GameViewHolder(View parent, AppCompatImageView gameImage, AppCompatTextView gameName,
                          AppCompatTextView gameRate, AppCompatTextView gameStatus) {
        super(parent);
        this.gameImage = gameImage;
        this.gameName = gameName;
        this.gameRate = gameRate;
        this.gameStatus = gameStatus;
        this.parent = parent;
    }

    /**
     * The four views are found once for each inflated row, so every later bind reuses them without
     * further lookups.
     */
    public static GameViewHolder newInstance(View parent) {
        AppCompatImageView gameImage = (AppCompatImageView) parent.findViewById(R.id.row_game_image);
        AppCompatTextView gameName = (AppCompatTextView) parent.findViewById(R.id.row_game_name);
        AppCompatTextView gameRate = (AppCompatTextView) parent.findViewById(R.id.row_game_rate);
        AppCompatTextView gameStatus = (AppCompatTextView) parent.findViewById(R.id.row_game_status);

        return new GameViewHolder(parent, gameImage, gameName, gameRate, gameStatus);
    }

    /**
     * Glide loads a fixed remote image through the application context. It crops the image to the
     * center, shows the launcher icon while loading and cross-fades the image in.
     */
    public void binViewHolderGames(GameCursorAdapter cAdapter, int position) {
        // set image
        Glide.with(ApplicationContext.getContext())
                .load("http://www.w3schools.com/css/img_lights.jpg")
                .centerCrop()
                .placeholder(R.drawable.ic_launcher)
                .crossFade()
                .into(gameImage);
        // Name and rate are reset to empty text, so a recycled tile does not keep the text of the
        // game it showed before.
        gameName.setText("");
        gameRate.setText("");
        setGameStatus(1);
    }

    private void setGameStatus(int status) {

    }
}
