package com.garsabex.decoration.entity;

import com.alibaba.fastjson.JSON;
import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class DecorationCompanyEntity implements Serializable {

    private int companyId;
    private String companyName;
    private String companyLogo;
    private String companyCode;
    /**
     * Typed as Object so it can take whatever form the deserializer produced; getCompanyImgsList
     * normalises it by re-serialising it to JSON.
     */
    private Object companyImgs;
    private int decorationCaseCount;
    private int designCaseCount;
    private String serviceCity;
    /**
     * distance and distanceStr are set independently; nothing here formats one into the other.
     */
    private double distance;
    private String distanceStr;
    private double latitude;
    private double longitude;
    private int isFocusOn;
    private String companyArea;
    private String serviceCityCode;
    private int companyScore;
    private String companyProvince;
    private String companyCity;
    private String companyPhone;
    private String companyAddress;
    private String customerService;
    /**
     * A comma-separated list of image paths or https URLs, expanded into a list by
     * getWebImagesList.
     */
    private String webImages;
    private List<CasebaseEntity> caseUnfinished;//未完工案例
    private List<CraftEntity> companyCraft;//工艺
    private List<SupervisorEntity> designTeam;//设计团队
    private List<CompanyHonorEntity> companyHonor;//企业荣誉
    private List<CompanyCaseEntity> companyCase;//企业案例
    private AdvertEntity companyAdvert;//企业广告
    private ConstructionTeamEntity constructionTeam;//施工团队
    private List<CompanySignupEntity> companyActivity;//企业活动

    public String getWebImages() {
        return webImages;
    }

    public List<String> getWebImagesList() {
        List<String> list = new ArrayList<>();
        try {
            if (StringUtils.isNotEmpty(webImages)) {
                String[] images = webImages.split(",");
                for (String img : images) {
                    if (img.startsWith("https://")) {
                        list.add(img);
                    } else {
                        list.add(ServerUrl.MAIN_URL + img);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and the entries collected so far are returned instead of
            // the exception being passed on.
            e.printStackTrace();
        }
        return list;
    }

    public void setWebImages(String webImages) {
        this.webImages = webImages;
    }

    public AdvertEntity getCompanyAdvert() {
        return companyAdvert;
    }

    public void setCompanyAdvert(AdvertEntity companyAdvert) {
        this.companyAdvert = companyAdvert;
    }

    public String getCustomerService() {
        return customerService;
    }

    public void setCustomerService(String customerService) {
        this.customerService = customerService;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    /**
     * Prepends ServerUrl.MAIN_URL with no check, unlike getWebImagesList, so a full URL stored in
     * companyLogo would be prefixed a second time.
     */
    public String getCompanyLogoUrl() {
        return ServerUrl.MAIN_URL + companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getDesignCaseCount() {
        return designCaseCount;
    }

    public void setDesignCaseCount(int designCaseCount) {
        this.designCaseCount = designCaseCount;
    }

    public int getDecorationCaseCount() {
        return decorationCaseCount;
    }

    public void setDecorationCaseCount(int decorationCaseCount) {
        this.decorationCaseCount = decorationCaseCount;
    }

    public Object getCompanyImgs() {
        return companyImgs;
    }

    /**
     * Round-trips companyImgs through fastjson: it serialises the value to JSON text and parses
     * that back as a list of maps, so a list, an array or a JSONArray of objects all read the same
     * way. Each element contributes ServerUrl.MAIN_URL followed by its "filePath" value. An
     * element without that key yields the base followed by "null", because string concatenation
     * renders a null as "null". A null companyImgs returns an empty list.
     */
    public List<String> getCompanyImgsList() {
        List<String> list = new ArrayList<>();
        if (companyImgs != null) {
            try {
                List<Map> maps = JSON.parseArray(JSON.toJSONString(companyImgs), Map.class);
                for (Map map : maps) {
                    list.add(String.valueOf(ServerUrl.MAIN_URL + map.get("filePath")));
                }
            } catch (Exception e) {
                // A value that is not a JSON array fails inside parseArray, so the error is
                // printed and the list comes back empty.
                e.printStackTrace();
            }
        }
        return list;
    }

    public void setCompanyImgs(Object companyImgs) {
        this.companyImgs = companyImgs;
    }

    public String getCompanyArea() {
        return companyArea;
    }

    public void setCompanyArea(String companyArea) {
        this.companyArea = companyArea;
    }

    public String getServiceCity() {
        return serviceCity;
    }

    public void setServiceCity(String serviceCity) {
        this.serviceCity = serviceCity;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getIsFocusOn() {
        return isFocusOn;
    }

    public void setIsFocusOn(int isFocusOn) {
        this.isFocusOn = isFocusOn;
    }

    public String getServiceCityCode() {
        return serviceCityCode;
    }

    public void setServiceCityCode(String serviceCityCode) {
        this.serviceCityCode = serviceCityCode;
    }

    public int getCompanyScore() {
        return companyScore;
    }

    public void setCompanyScore(int companyScore) {
        this.companyScore = companyScore;
    }

    public String getCompanyProvince() {
        return companyProvince;
    }

    public void setCompanyProvince(String companyProvince) {
        this.companyProvince = companyProvince;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    public String getCompanyPhone() {
        // Maps null or "" to "" so callers can show or concatenate the phone without a null check.
        return StringUtils.isNotEmpty(companyPhone) ? companyPhone : "";
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public List<CasebaseEntity> getCaseUnfinished() {
        return caseUnfinished;
    }

    public void setCaseUnfinished(List<CasebaseEntity> caseUnfinished) {
        this.caseUnfinished = caseUnfinished;
    }

    public List<CraftEntity> getCompanyCraft() {
        return companyCraft;
    }

    public void setCompanyCraft(List<CraftEntity> companyCraft) {
        this.companyCraft = companyCraft;
    }

    public List<CompanyHonorEntity> getCompanyHonor() {
        return companyHonor;
    }

    public void setCompanyHonor(List<CompanyHonorEntity> companyHonor) {
        this.companyHonor = companyHonor;
    }

    public List<CompanyCaseEntity> getCompanyCase() {
        return companyCase;
    }

    public void setCompanyCase(List<CompanyCaseEntity> companyCase) {
        this.companyCase = companyCase;
    }

    public List<SupervisorEntity> getDesignTeam() {
        return designTeam;
    }

    public void setDesignTeam(List<SupervisorEntity> designTeam) {
        this.designTeam = designTeam;
    }

    public ConstructionTeamEntity getConstructionTeam() {
        return constructionTeam;
    }

    public void setConstructionTeam(ConstructionTeamEntity constructionTeam) {
        this.constructionTeam = constructionTeam;
    }

    public List<CompanySignupEntity> getCompanyActivity() {
        return companyActivity;
    }

    public void setCompanyActivity(List<CompanySignupEntity> companyActivity) {
        this.companyActivity = companyActivity;
    }

    /**
     * Builds the display line from the two case counts. With 3 decoration cases and 5 design cases
     * it returns "装修案例：3  |  设计案例：5", with two spaces on each side of the bar.
     */
    public String getCompanyDescribe() {
        return "装修案例：" + decorationCaseCount + "  |  设计案例：" + designCaseCount;
    }
}
