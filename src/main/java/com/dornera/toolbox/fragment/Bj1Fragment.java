/*
 * Lets the user pick a gallery image, copies it to one fixed file and shows a scaled preview. The
 * second button deletes that file and clears the preview. backgroundPath is the single place where
 * the file location is built.
 */
package com.dornera.toolbox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.dornera.toolbox.R;

import java.io.File;

import app.crypto.StringDecoder;
import app.util.FileUtils;

/**
 * 背景设置第一页（背景图片）：选一张图作为首页背景，存到 MainActivity2.onResume 读取的位置；也可恢复默认。
 */
public class Bj1Fragment extends Fragment {

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    public static final int PICK_IMAGE = 1;
    private ImageView imageView;

    /** 首页背景图的存放位置（与 MainActivity2 读取的路径相同）。 */
    public static String backgroundPath() {
        // Joins the external storage path from FileUtils with a decoded file name, so every caller
        // gets the same location.
        return FileUtils.getExternalStoragePath() + StringDecoder.decode("");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bj1, container, false);
        imageView = view.findViewById(R.id.imageView);
        MaterialButton button1 = view.findViewById(R.id.button1);
        MaterialButton button2 = view.findViewById(R.id.button2);
        button1.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE));
        button2.setOnClickListener(v -> {
            // The result of delete is ignored, so the preview clears whether or not a file
            // existed.
            new File(backgroundPath()).delete();
            imageView.setImageDrawable(null);
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires a successful result that carries a URI. A cancelled pick or missing data leaves
        // the current background unchanged.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Resolves the URI to a file path, overwrites the background file with that file, then
            // decodes the copy with 1024 by 1024 as the requested size for the preview.
            FileUtils.copyFile(FileUtils.getPathFromUri(requireContext(), data.getData()), backgroundPath());
            imageView.setImageBitmap(FileUtils.decodeSampledBitmap(backgroundPath(), 1024, 1024));
        }
    }
}
