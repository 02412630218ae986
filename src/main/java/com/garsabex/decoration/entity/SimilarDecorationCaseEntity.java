/*
 * Serializable bean describing a decoration case: its location, house layout counts, area, fee,
 * style and type codes, image lists and cover image, each with a plain getter and setter. Two
 * methods derive display values. getCoverImgUrl accepts coverImg either as a JSON array of objects
 * carrying a filePath key or as a plain path, and it returns the first path with
 * ServerUrl.MAIN_URL in front. getCaseDescribe joins name, formatted area, screenName and room
 * count into one tab-separated line.
 */
package com.garsabex.decoration.entity;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.utils.NumberUtils;
import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SimilarDecorationCaseEntity implements Serializable {
  private String screenName;

    private String companyUserCode;


    /**
	 * 创建时间
	 */
	private String createTime;
	private String caseProvince;
	private int caseId;
	/**
	 * 房屋简介
	 */
	private String decorationSummary;
	/**
	 * 房屋名称
	 */
	private String name;

    private int caseType;

	/**
	 * 房屋大小
	 */
	private Double houseArea;

	/**
	 * 装修费用
	 */
	private double decorationFee;

	/**
	 * houseTypeImgs and images are separate FileEntity lists, independent of the coverImg string
	 * that getCoverImgUrl reads.
	 */
	private List<FileEntity> houseTypeImgs;
	
	private List<FileEntity> images;

	private int decorationStyle;
	
	private int decorationType;
	
	private String caseArea;
	
	private String caseCity;

	private String caseCode;

	/**
	 *  公司code
	 */
	private String companyCode;
	
	 /**
     * 卧室数量
     */
    private int room;
    
    /**
     * 厅
     */
    private int hall;
    
    private int tailet;
    
    /**
     * 装修特色
     */
    private String decorationDistinctive;
	
	/**
	 * 封面图
	 */
	private String coverImg;
	
	

	public String getCaseArea() {
		return caseArea;
	}

	public void setCaseArea(String caseArea) {
		this.caseArea = caseArea;
	}

	public int getDecorationStyle() {
		return decorationStyle;
	}

	public void setDecorationStyle(int decorationStyle) {
		this.decorationStyle = decorationStyle;
	}

	public int getDecorationType() {
		return decorationType;
	}

	public void setDecorationType(int decorationType) {
		this.decorationType = decorationType;
	}

	
	public String getCoverImg() {
		return coverImg;
	}
	/**
	 * Returns null, not "", when coverImg is null or empty. It also returns null when coverImg
	 * parses as an empty JSON array, because then no path is collected.
	 */
	public String getCoverImgUrl() {
		String result=null;
		if(StringUtils.isNotEmpty(coverImg)){
			List<String> urls=new ArrayList<>();

			try {
				// fastjson reads the text as an array of maps. Each entry's filePath is taken with
				// String.valueOf, so an entry without that key adds the text "null".
				List<Map> data=JSON.parseArray(coverImg.toString(),Map.class);
				for(Map map:data){
					urls.add(String.valueOf(map.get("filePath")));
				}
			}catch (Exception e){
				// Any parse failure falls back to treating the whole coverImg string as a single
				// path. E.g. "c/1.jpg" is not JSON, so the result is ServerUrl.MAIN_URL +
				// "c/1.jpg"; [{"filePath":"c/1.jpg"}] gives the same result by parsing.
				e.printStackTrace();
				urls.add(coverImg);
			}

			if(urls.size()>0){
				 result=ServerUrl.MAIN_URL+urls.get(0);
			}
		}

		return  result;


	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}
	public int getTailet() {
		return tailet;
	}

	public void setTailet(int tailet) {
		this.tailet = tailet;
	}

	public String getCaseCity() {
		return caseCity;
	}

	public void setCaseCity(String caseCity) {
		this.caseCity = caseCity;
	}

	public int getHall() {
		return hall;
	}

	public void setHall(int hall) {
		this.hall = hall;
	}

	public int getRoom() {
		return room;
	}

	public void setRoom(int room) {
		this.room = room;
	}

	public String getDecorationDistinctive() {
		return decorationDistinctive;
	}

	public void setDecorationDistinctive(String decorationDistinctive) {
		this.decorationDistinctive = decorationDistinctive;
	}

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    /**
     * 公司用户所属code
     * @return
     */
    public String getCompanyUserCode() {
        return companyUserCode;
    }

    public void setCompanyUserCode(String companyUserCode) {
        this.companyUserCode = companyUserCode;
    }

    public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCaseProvince() {
		return caseProvince;
	}

	public void setCaseProvince(String caseProvince) {
		this.caseProvince = caseProvince;
	}

	public int getCaseId() {
		return caseId;
	}

	public void setCaseId(int caseId) {
		this.caseId = caseId;
	}

	public String getDecorationSummary() {
		return decorationSummary;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void setDecorationSummary(String decorationSummary) {
		this.decorationSummary = decorationSummary;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * This is a boxed Double that may be null; getCaseDescribe checks for null before formatting
	 * it.
	 */
	public Double getHouseArea() {
		return houseArea;
	}

	public void setHouseArea(Double houseArea) {
		this.houseArea = houseArea;
	}

	public double getDecorationFee() {
		return decorationFee;
	}

	public void setDecorationFee(double decorationFee) {
		this.decorationFee = decorationFee;
	}

	public List<FileEntity> getHouseTypeImgs() {
		return houseTypeImgs;
	}

	public void setHouseTypeImgs(List<FileEntity> houseTypeImgs) {
		this.houseTypeImgs = houseTypeImgs;
	}

	public List<FileEntity> getImages() {
		return images;
	}

	public void setImages(List<FileEntity> images) {
		this.images = images;
	}

	public String getCaseCode() {
		return caseCode;
	}

	public void setCaseCode(String caseCode) {
		this.caseCode = caseCode;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	
	/**
	 * The + joins name to a chain of concat calls. The result is name, two tabs, the area
	 * formatted with pattern #.##, "㎡", two tabs, screenName, two tabs, then the room count
	 * followed by "居". A null houseArea leaves only "㎡", and a null name or screenName appears as
	 * "null". E.g. name "A", houseArea null, screenName null and room 2 give
	 * "A\t\t㎡\t\tnull\t\t2居".
	 */
	public  String  getCaseDescribe(){
		return  name+"\t\t".concat(houseArea!=null?   NumberUtils.numberFormat(houseArea,"#.##") : "").concat("㎡\t\t")
					.concat(String.valueOf(screenName)).concat("\t\t").concat(room+"居");
	}
	
}
