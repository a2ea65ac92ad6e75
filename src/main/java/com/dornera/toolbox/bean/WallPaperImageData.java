/*
 * Carries a titled list of wallpaper rows, plus a width and a height, across Android Parcels. The
 * outer object writes its scalar fields and then the row list. The nested row type writes its own
 * fields. The outer Parcel constructor rebuilds the rows through the nested CREATOR. Each reader
 * must consume values in exactly the order its writer produced them, because a Parcel carries no
 * field names.
 */
package com.dornera.toolbox.bean;

import android.os.Parcelable;

import java.util.List;

import lombok.Data;

@Data
public class WallPaperImageData implements Parcelable{
	public int width;
	public int height;
	public String title;
	public List<WallPagerHdRowsItemData> rows;

	/**
	 * Reads in the same order writeToParcel writes. With width 1080 and height 1920 written,
	 * reading height first would swap them, giving width 1920 and height 1080. A null rows list
	 * written by writeTypedList comes back null here.
	 */
	public WallPaperImageData(android.os.Parcel in){
		this.width = in.readInt();
		this.height = in.readInt();
		this.title = in.readString();
		this.rows = in.createTypedArrayList(WallPagerHdRowsItemData.CREATOR);
	}


	@Override
	public int describeContents(){
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest ,int flags){
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeString(title);
		dest.writeTypedList(rows);
	}


	/**
	 * This is the framework entry point used when a WallPaperImageData is unparcelled, for
	 * instance from an Intent extra. It only delegates to the Parcel constructor.
	 */
	public static final android.os.Parcelable.Creator<WallPaperImageData> CREATOR = new android.os.Parcelable.Creator<WallPaperImageData>() {
		// 实现从source中创建出类的实例的功能
		@Override
		public WallPaperImageData createFromParcel(android.os.Parcel in){
			return new WallPaperImageData(in);
		}

		// 创建指定长度的原始类型数组
		@Override
		public WallPaperImageData[] newArray(int size){
			return new WallPaperImageData[size];
		}
	};

	@Data
	public static class WallPagerHdRowsItemData implements Parcelable{
		public int itemId;
		public String name;
		public String url;

		public int kind;

		public int sort;
		public int count;
		public int viewCount;
		public int downloads;
		public int rank;
		public String author;
		public String summary;
		public String cover;
		public String source;
		public String tag;
		public String subtitle;
		public int flag;

		/**
		 * Consumes sixteen values in the writer's order: itemId, two strings, kind, five int
		 * counters, six strings, and then flag. Adding a field means inserting it at the same
		 * position in both this constructor and writeToParcel.
		 */
		public WallPagerHdRowsItemData(android.os.Parcel in){
			this.itemId = in.readInt();
			this.name = in.readString();
			this.url = in.readString();
			this.kind = in.readInt();

			this.sort = in.readInt();
			this.count = in.readInt();
			this.viewCount = in.readInt();
			this.downloads = in.readInt();
			this.rank = in.readInt();

			this.author = in.readString();
			this.summary = in.readString();
			this.cover = in.readString();
			this.source = in.readString();
			this.tag = in.readString();
			this.subtitle = in.readString();
			this.flag = in.readInt();
		}


		@Override
		public int describeContents(){
			return 0;
		}

		@Override
		public void writeToParcel(android.os.Parcel dest ,int flags){
			dest.writeInt(itemId);
			dest.writeString(name);
			dest.writeString(url);
			dest.writeInt(kind);

			dest.writeInt(sort);
			dest.writeInt(count);
			dest.writeInt(viewCount);
			dest.writeInt(downloads);
			dest.writeInt(rank);

			dest.writeString(author);
			dest.writeString(summary);
			dest.writeString(cover);
			dest.writeString(source);
			dest.writeString(tag);
			dest.writeString(subtitle);
			dest.writeInt(flag);
		}


		public static final android.os.Parcelable.Creator<WallPagerHdRowsItemData> CREATOR = new android.os.Parcelable.Creator<WallPagerHdRowsItemData>() {
			// 实现从source中创建出类的实例的功能
			@Override
			public WallPagerHdRowsItemData createFromParcel(android.os.Parcel in){
				return new WallPagerHdRowsItemData(in);
			}

			// 创建指定长度的原始类型数组
			@Override
			public WallPagerHdRowsItemData[] newArray(int size){
				return new WallPagerHdRowsItemData[size];
			}
		};
	}
}
