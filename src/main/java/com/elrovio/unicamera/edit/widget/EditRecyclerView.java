/*
 * A horizontal RecyclerView of edit entries whose adapter and click listener are created at
 * construction and bound to this view. setupEditList must run before the list is shown: it stores
 * the entries and the position, installs a horizontal LinearLayoutManager and attaches the
 * adapter. setEditPosition later changes the position and makes the adapter rebind every row.
 */
package com.elrovio.unicamera.edit.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.elrovio.unicamera.edit.entity.EditEntity;
import com.elrovio.unicamera.widget.CommonRecyclerAdapter;

import java.util.List;

public class EditRecyclerView extends RecyclerView {

  View selectedView;
  /**
   * Position stored by setupEditList and setEditPosition; it starts at 1.
   */
  int editPosition = 1;
  OnEditItemSelectedListener editChangeListener;
  Context context;
  List<EditEntity> entities;
  boolean isLoading = false;
  CommonRecyclerAdapter adapter = new EditItemAdapter(this);
  OnClickListener clickListener = new EditItemClickListener(this);
  EditEntity selectedEntity;

  public EditRecyclerView(Context context){
    super(context);
    this.context = context;
  }

  public EditRecyclerView(Context context, AttributeSet attr){
    super(context, attr);
    this.context = context;
  }

  public EditRecyclerView(Context context, AttributeSet attr, int defStyle){
    super(context, attr, defStyle);
    this.context = context;
  }

  public void setupEditList(Context context, int editPosition,
                            List<EditEntity> entities){
    this.editPosition = editPosition;
    this.entities = entities;

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    setLayoutManager(layoutManager);
    setAdapter(adapter);
  }

  /**
   * Indexes the list given to setupEditList; calling it before then fails on the null list, and
   * out-of-range positions throw.
   */
  public EditEntity getEntity(int position){
    return entities.get(position);
  }

  public void setEditPosition(int editPosition){
    this.editPosition = editPosition;
    adapter.notifyDataSetChanged();
  }

  public void setOnEditChangeListener(OnEditItemSelectedListener editChangeListener){
    this.editChangeListener = editChangeListener;
  }
}
