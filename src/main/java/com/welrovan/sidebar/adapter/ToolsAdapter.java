package com.welrovan.sidebar.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrovan.folder.Launcher;
import com.welrovan.sidebar.BubbleTextView;

import java.util.List;

/**
 * The sidebar's tools: the five built-ins (torch, camera, calculator, alarm, battery) in that
 * order, then the saved apps. A tap turns the torch on or off, opens the system's camera,
 * calculator, alarms or battery screen, or starts the saved app as the home screen starts apps
 * (Launcher.startActivitySafely); a start closes the sidebar.
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.Holder> {
    private final Context context;
    private final List tools;
    private boolean torchOn;

    public ToolsAdapter(Context context, List<BubbleTextView> tools) {
        this.context = context;
        this.tools = tools;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final BubbleTextView bubble = (BubbleTextView) tools.get(position);
        FrameLayout cell = (FrameLayout) holder.itemView;
        cell.removeAllViews();
        if (bubble.getParent() != null) {
            ((ViewGroup) bubble.getParent()).removeView(bubble);
        }
        cell.addView(bubble);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(position, bubble);
            }
        });
    }

    private void open(int position, BubbleTextView bubble) {
        Intent intent;
        switch (position) {
            case 0:
                toggleTorch();
                return;
            case 1:
                intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                break;
            case 2:
                intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
                break;
            case 3:
                intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                break;
            case 4:
                intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                break;
            default:
                intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(new ComponentName(bubble.packageName, bubble.className));
        }
        ((Launcher) context).startActivitySafely(bubble, intent);
        Launcher.notifyLaunched(context);
    }

    /** Turns the torch of the first camera that has a flash on or off. */
    private void toggleTorch() {
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameras.getCameraIdList()) {
                if (Boolean.TRUE.equals(cameras.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameras.setTorchMode(id, !torchOn);
                    torchOn = !torchOn;
                    return;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
