/*
 * Describes one goods category node that can form a tree: each node carries its own code, name,
 * image, level and sort order, the code of its parent, a leaf flag and a list of child nodes. The
 * class only stores these values, and nothing here links nodes, orders siblings or keeps the leaf
 * flag in step with the children list. A second group of generic fields (id, text, code, img,
 * cclass) sits beside the commodityClassify ones and is set independently of them. Only
 * getCommodityClassifyImgUrl derives a value.
 */
package com.garsabex.decoration.entity;

import com.garsabex.decoration.server.ServerUrl;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类
 */
public class CommodityClassiftyEntity implements Serializable {
    //商品分类唯一值id
    private int id;
    //商品分类编号
    private String text;
    //商品分类编号
    private String commodityClassifyCode;
    //商品分类唯一id
    private int commodityClassifyId;
    //商品分类图片
    private String commodityClassifyImg;
    //商品分类名称
    private String commodityClassifyName;
    //商品分类级别
    private int commodityClassifyClass;
    //商品分类顺序
    private int commodityClassifySort;
    //商品分类父分类编号
    private String commodityClassifyPCode;
    //是否为子节点
    private boolean leaf;
    //图片
    private String img;
    //code
    private String code;
    //类别
    private int cclass;
    /**
     * Child categories of the same type; the list is null until set, so code that walks the tree
     * must handle both a null and an empty list.
     */
    private List<CommodityClassiftyEntity> children;

    public List<CommodityClassiftyEntity> getChildren() {
        return children;
    }

    public void setChildren(List<CommodityClassiftyEntity> children) {
        this.children = children;
    }

    public int getCclass() {
        return cclass;
    }

    public void setCclass(int cclass) {
        this.cclass = cclass;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCommodityClassifyClass() {
        return commodityClassifyClass;
    }

    public void setCommodityClassifyClass(int commodityClassifyClass) {
        this.commodityClassifyClass = commodityClassifyClass;
    }

    public int getCommodityClassifySort() {
        return commodityClassifySort;
    }

    public void setCommodityClassifySort(int commodityClassifySort) {
        this.commodityClassifySort = commodityClassifySort;
    }

    public String getCommodityClassifyPCode() {
        return commodityClassifyPCode;
    }

    public void setCommodityClassifyPCode(String commodityClassifyPCode) {
        this.commodityClassifyPCode = commodityClassifyPCode;
    }

    /**
     * Returns the stored flag only. It is not computed from children, so a node can report leaf
     * while holding children if it was set that way.
     */
    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public int getCommodityClassifyId() {
        return commodityClassifyId;
    }

    public void setCommodityClassifyId(int commodityClassifyId) {
        this.commodityClassifyId = commodityClassifyId;
    }

    public String getCommodityClassifyImg() {
        return commodityClassifyImg;
    }
    /**
     * Appends the stored image path to ServerUrl.MAIN_URL as is; a null path gives the base
     * followed by the text null.
     */
    public String getCommodityClassifyImgUrl(){
        return ServerUrl.MAIN_URL+commodityClassifyImg;
    }
    public void setCommodityClassifyImg(String commodityClassifyImg) {
        this.commodityClassifyImg = commodityClassifyImg;
    }

    public String getCommodityClassifyName() {
        return commodityClassifyName;
    }

    public void setCommodityClassifyName(String commodityClassifyName) {
        this.commodityClassifyName = commodityClassifyName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCommodityClassifyCode() {
        return commodityClassifyCode;
    }

    public void setCommodityClassifyCode(String commodityClassifyCode) {
        this.commodityClassifyCode = commodityClassifyCode;
    }
}
