/*
 * Serializable bean for one construction site: owner, address, community, planned and actual
 * dates, day counts, state and demand codes with their text forms, and a cover image path. Most
 * members are plain getter/setter pairs. getHouseArea and getBudgetFee turn null into "", and
 * getSiteImgUrl puts ServerUrl.MAIN_URL in front of the stored image path. getHouseParams builds a
 * one-line summary from area, budget and demand text. These derived getters read the fields
 * directly and change nothing, so they can be called in any order.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * 现场实体类
 */
public class SiteEntity implements Serializable {
    /**
     * 户型面积
     */
    private   String  houseArea;
    /**
     * 预算费用
     */
    private   String budgetFee;

    /**
     * 类型字符串
     */
    private  String demandTypeStr;
    /**
     *类型
     */
    private int demandType;
    
    /**
     * 小区
     */
    private String community;
    
    /**
     * 是否采纳
     */
    private int isAdopt;
    
    /**
     * 是否采纳(字符串)
     */
    private String isAdoptStr;
    
    /**
     * 本次计划开工(总)天数
     */
	private int totalDays;
	
	/**
	 * 本次计划开工(到现在天数)
	 */
	private int nowDays;
	
	/**
	 * 本次开工天数
	 */
	private int startDays;
	
	/**
	 * 实际完工
	 */
	private String actualFinished;
	
	/**
	 * 实际开工
	 */
	private String actualBegin;
	
	/**
	 * 创建时间
	 */
	private String createTime;
	
	
	/**
	 * 现场封面
	 */
	private String siteImg;
	
	/**
	 * 监工用户
	 */
	private String supervisionCode;

	/**
	 * 计划开工
	 */
	private String planBegin;
	
	/**
	 * 计划竣工
	 */
	private String planFinished;
	
	/**
	 * 计划工期
	 */
	private int planDays;
	
	/**
	 * 现场编码
	 */
	private String siteCode;

	/**
	 * 公司编码
	 */
	private String companyCode;

	/**
	 * 停工天数
	 */
	private int stopDays;

	/**
	 * 负责人
	 */
	private String responsibleCode;

	/**
	 * 施工状态(字符串)
	 */
	private String siteStateStr;
	
	/**
	 * 现场ID
	 */
	private int siteId;

	/**
	 * 详细地址
	 */
	private String address;

	/**
	 * 施工状态
	 */
	private int siteState;
	
	/**
	 * 施工类型(施工名称)
	 */
	private String workTypeStr;

	/**
	 * 业主姓名
	 */
	private String userName;

	/**
	 * 业主手机号
	 */
	private String userPhone;

    /**
     * demandType holds the code and demandTypeStr its text; the two are set independently and
     * never cross-checked here.
     */
    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    /**
     * Null and "" both come back as "", so callers can concatenate or display the area without a
     * null check.
     */
    public String getHouseArea() {
        return StringUtils.isNotEmpty(houseArea)?houseArea:"";
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    /**
     * Follows the same null-to-"" rule as getHouseArea.
     */
    public String getBudgetFee() {
        return  StringUtils.isNotEmpty(budgetFee)?budgetFee:"";
    }

    public void setBudgetFee(String budgetFee) {
        this.budgetFee = budgetFee;
    }

    public String getDemandTypeStr() {
        return demandTypeStr;
    }

    public void setDemandTypeStr(String demandTypeStr) {
        this.demandTypeStr = demandTypeStr;
    }

    public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	/**
	 * isAdopt and isAdoptStr, like siteState and siteStateStr, are stored separately, and nothing
	 * here derives the text from the code.
	 */
	public int getIsAdopt() {
		return isAdopt;
	}

	public void setIsAdopt(int isAdopt) {
		this.isAdopt = isAdopt;
	}

	public String getIsAdoptStr() {
		return isAdoptStr;
	}

	public void setIsAdoptStr(String isAdoptStr) {
		this.isAdoptStr = isAdoptStr;
	}

	/**
	 * totalDays, nowDays, startDays, planDays and stopDays are plain ints with no relation
	 * enforced among them; unset values read as 0.
	 */
	public int getTotalDays() {
		return totalDays;
	}

	public void setTotalDays(int totalDays) {
		this.totalDays = totalDays;
	}

	public int getNowDays() {
		return nowDays;
	}

	public void setNowDays(int nowDays) {
		this.nowDays = nowDays;
	}

	public int getStartDays() {
		return startDays;
	}

	public void setStartDays(int startDays) {
		this.startDays = startDays;
	}

	public String getActualFinished() {
		return actualFinished;
	}

	public void setActualFinished(String actualFinished) {
		this.actualFinished = actualFinished;
	}

	public String getActualBegin() {
		return actualBegin;
	}

	public void setActualBegin(String actualBegin) {
		this.actualBegin = actualBegin;
	}

	/**
	 * Dates such as createTime, planBegin and actualFinished are kept as Strings in whatever form
	 * they were set, and no parsing happens in this class.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSiteImg() {
		return siteImg;
	}

	/**
	 * Prepends ServerUrl.MAIN_URL to siteImg as stored, without the emptiness check that
	 * getHouseArea and getBudgetFee use.
	 */
	public String getSiteImgUrl() {
        return  ServerUrl.MAIN_URL + siteImg;
	}

	public void setSiteImg(String siteImg) {
		this.siteImg = siteImg;
	}

	public String getSupervisionCode() {
		return supervisionCode;
	}

	public void setSupervisionCode(String supervisionCode) {
		this.supervisionCode = supervisionCode;
	}

	public int getPlanDays() {
		return planDays;
	}

	public void setPlanDays(int planDays) {
		this.planDays = planDays;
	}

	public String getPlanFinished() {
		return planFinished;
	}

	public void setPlanFinished(String planFinished) {
		this.planFinished = planFinished;
	}

	public String getPlanBegin() {
		return planBegin;
	}

	public void setPlanBegin(String planBegin) {
		this.planBegin = planBegin;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public int getStopDays() {
		return stopDays;
	}

	public void setStopDays(int stopDays) {
		this.stopDays = stopDays;
	}

	public String getResponsibleCode() {
		return responsibleCode;
	}

	public void setResponsibleCode(String responsibleCode) {
		this.responsibleCode = responsibleCode;
	}

	public String getSiteStateStr() {
		return siteStateStr;
	}

	public void setSiteStateStr(String siteStateStr) {
		this.siteStateStr = siteStateStr;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getSiteState() {
		return siteState;
	}

	public void setSiteState(int siteState) {
		this.siteState = siteState;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getWorkTypeStr() {
		return workTypeStr;
	}

	public void setWorkTypeStr(String workTypeStr) {
		this.workTypeStr = workTypeStr;
	}

    /**
     *  按面积、预算、类型中非空的项拼接展示文本，以"  |  "分隔；全空时返回""
     * @return
     */
    public String getHouseParams(){
        // Each of the seven else-if branches matches one combination of which of the three fields
        // are non-empty. Exactly one branch applies unless all three are empty, in which case
        // result stays "". Emptiness is tested with StringUtils, which treats null like "".
        String result="";
        if(StringUtils.isNotEmpty(houseArea)&&StringUtils.isNotEmpty(budgetFee)&&StringUtils.isNotEmpty(demandTypeStr)){
            // All three present: area "90", budget "12" and demand "X" give "90㎡  |  12万  |  X".
            result=houseArea.concat("㎡").concat("  |  ")
                    .concat(budgetFee).concat("万")
                    .concat("  |  ").concat(demandTypeStr);
        }else if(StringUtils.isEmpty(houseArea)&&StringUtils.isNotEmpty(budgetFee)&&StringUtils.isNotEmpty(demandTypeStr)){
            // Area missing: budget "12" and demand "X" give "12万  |  X".
            result=budgetFee.concat("万")
                    .concat("  |  ").concat(demandTypeStr);
        }else if(StringUtils.isNotEmpty(houseArea)&&StringUtils.isEmpty(budgetFee)&&StringUtils.isNotEmpty(demandTypeStr)){
             // Budget missing: the result is "90㎡  |  X".
             result=houseArea.concat("㎡")
                    .concat("  |  ").concat(demandTypeStr);
        }else if(StringUtils.isNotEmpty(houseArea)&&StringUtils.isNotEmpty(budgetFee)&&StringUtils.isEmpty(demandTypeStr)){
             // Demand text missing: the result is "90㎡  |  12万".
             result=houseArea.concat("㎡").concat("  |  ")
                    .concat(budgetFee).concat("万");
        }else if(StringUtils.isEmpty(houseArea)&&StringUtils.isEmpty(budgetFee)&&StringUtils.isNotEmpty(demandTypeStr)){
             // Only the demand text is present, so it is returned as is with no suffix.
             result=demandTypeStr;
        }else if(StringUtils.isEmpty(houseArea)&&StringUtils.isNotEmpty(budgetFee)&&StringUtils.isEmpty(demandTypeStr)){
             // Only the budget is present: "12万".
             result=budgetFee.concat("万");
        }else if(StringUtils.isNotEmpty(houseArea)&&StringUtils.isEmpty(budgetFee)&&StringUtils.isEmpty(demandTypeStr)){
            // Only the area is present: "90㎡".
            result=houseArea.concat("㎡");
        }

        return result;
    }
}
