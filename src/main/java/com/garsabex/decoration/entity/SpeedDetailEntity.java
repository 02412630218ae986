/*
 * Serializable holder for a list of SpeedStepsEntity progress step entries, with a plain getter
 * and setter and no other logic.
 */
package com.garsabex.decoration.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 进度实体
 * 
 */
public class SpeedDetailEntity implements Serializable {
	private List<SpeedStepsEntity> progressDetails;

	public List<SpeedStepsEntity> getProgressDetails() {
		return progressDetails;
	}

	public void setProgressDetails(List<SpeedStepsEntity> progressDetails) {
		this.progressDetails = progressDetails;
	}

}
