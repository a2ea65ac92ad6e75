/*
 * One page of video wallpaper results. Each row is Parcelable so it can be put into an Intent or
 * Bundle. Lombok's @Data supplies accessors such as getThumbUrl and getHeight, which the wallpaper
 * grid uses.
 */
package com.dornera.toolbox.bean;

import android.os.Parcelable;

import java.util.List;

import lombok.Data;

@Data
public class WallPaperData {
	public int pageNum;
	public List<WallPagerRowsItemData> rows;

	@Data
	public static class WallPagerRowsItemData implements Parcelable{
		public int itemId;
		public String itemName;
		public String thumbUrl;
		public int width;
		public int height;
		public String author;
		public String uploadDate;
		public int category;
		public int collectCount;

		/**
		 * Reads the fields in exactly the order writeToParcel writes them: itemId, itemName,
		 * thumbUrl, width, height, author, uploadDate, category, collectCount. Adding or moving a
		 * field means changing both methods together, or every later value lands in the wrong
		 * field.
		 */
		public WallPagerRowsItemData(android.os.Parcel in){
			this.itemId = in.readInt();
			this.itemName = in.readString();
			this.thumbUrl = in.readString();
			this.width = in.readInt();
			this.height = in.readInt();
			this.author = in.readString();
			this.uploadDate = in.readString();
			this.category = in.readInt();
			this.collectCount = in.readInt();
		}

		@Override
		public int describeContents(){
			// 0 means the parcel holds no special objects such as file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(android.os.Parcel dest ,int flags){
			dest.writeInt(itemId);
			dest.writeString(itemName);
			dest.writeString(thumbUrl);
			dest.writeInt(width);
			dest.writeInt(height);
			dest.writeString(author);
			dest.writeString(uploadDate);
			dest.writeInt(category);
			dest.writeInt(collectCount);
		}

		/**
		 * Android uses this static CREATOR to rebuild rows from a parcel and to create typed
		 * arrays of them.
		 */
		public static final android.os.Parcelable.Creator<WallPagerRowsItemData> CREATOR = new android.os.Parcelable.Creator<WallPagerRowsItemData>() {
			@Override
			public WallPagerRowsItemData createFromParcel(android.os.Parcel in){
				return new WallPagerRowsItemData(in);
			}

			@Override
			public WallPagerRowsItemData[] newArray(int size){
				return new WallPagerRowsItemData[size];
			}
		};
	}
}
