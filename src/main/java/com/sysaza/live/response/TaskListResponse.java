/*
 * Holds a task list reply: a top-level award plus TaskItem entries, each with its own award, id,
 * status, title, type and position.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**任务响应*/
public class TaskListResponse implements Serializable {

	/**
	 * This award belongs to the reply as a whole; each TaskItem carries its own.
	 */
	@SerializedName("award")
	private int award;
	@SerializedName("tasks")
	private ArrayList<TaskItem> tasks;

	public int getAward() {
		return award;
	}

	public ArrayList<TaskItem> getTasks() {
		return tasks;
	}

	public class TaskItem implements Serializable{
		@SerializedName("award")
		private int award;
		@SerializedName("id")
		private int id;
		@SerializedName("status")
		private int status;
		@SerializedName("title")
		private String title;
		@SerializedName("type")
		private int type;
		/**
		 * Read from JSON but with no getter.
		 */
		@SerializedName("position")
		private int position;

		public int getAward() {
			return award;
		}

		public int getId() {
			return id;
		}

		public int getStatus() {
			return status;
		}

		public String getTitle() {
			return title;
		}

		public int getType() {
			return type;
		}
	}
}
