/*
 * Supplies lists for two pickers: body-part titles and tattoo category titles, plus item lists
 * looked up by category. Each getter returns one of four list fields owned by the instance instead
 * of a new list, so repeated calls hand back the same object. The title getters clear and refill
 * their list on every call, which keeps the content fixed but also changes any list a caller still
 * holds from an earlier call.
 */
package com.pririlor.ui;

import android.text.TextUtils;

import com.pririlor.bean.ImageShowBean;
import com.pririlor.bean.TattooItemBean;
import com.pririlor.bean.TitleShowBean;

import java.util.ArrayList;

public class CategoryImageFactory {
    /**
     * Package-private, so other classes in com.pririlor.ui can read or fill the list that
     * getBodyImageList returns.
     */
    ArrayList<ImageShowBean> bodyList=new ArrayList<>();
    ArrayList<TitleShowBean> bodyTitleList=new ArrayList<>();
    private ArrayList<TitleShowBean> mTattooTitleList=new ArrayList<>();
    private ArrayList<TattooItemBean> mTattooList=new ArrayList<>();

    public CategoryImageFactory(){

    }

    public ArrayList<ImageShowBean> getBodyImageList(String bodyCategory){
        // A null or empty category (TextUtils.isEmpty) returns bodyList straight away; every other
        // path also ends by returning that same instance, since no case changes it.
        if(TextUtils.isEmpty(bodyCategory)) return bodyList;
        switch (bodyCategory){
            case "hand":
                break;
            case "back":
                break;
            case "thigh":
                break;
            case "neck":
                break;
            case "shin":
                break;
            case "chest":
                break;
            case "foot":
                break;

        }
        return bodyList;
    }

    public ArrayList<TitleShowBean> getBodyTitleList(){
        // Clearing first stops entries piling up: without it, a second call would give 14 titles
        // instead of 7.
        bodyTitleList.clear();
        bodyTitleList.add(new TitleShowBean("hand"));
        bodyTitleList.add(new TitleShowBean("back"));
        bodyTitleList.add(new TitleShowBean("thigh"));
        bodyTitleList.add(new TitleShowBean("neck"));
        bodyTitleList.add(new TitleShowBean("shin"));
        bodyTitleList.add(new TitleShowBean("chest"));
        bodyTitleList.add(new TitleShowBean("foot"));
        return bodyTitleList;
    }

    public ArrayList<TitleShowBean> getTattooTitleList(){
        // Same clear-then-refill pattern as the body titles, giving eight fixed entries in this
        // order.
        mTattooTitleList.clear();
        mTattooTitleList.add(new TitleShowBean("butterfly"));
        mTattooTitleList.add(new TitleShowBean("cloud"));
        mTattooTitleList.add(new TitleShowBean("dragon"));
        mTattooTitleList.add(new TitleShowBean("flower"));
        mTattooTitleList.add(new TitleShowBean("scorpion"));
        mTattooTitleList.add(new TitleShowBean("smile_tattoo"));
        mTattooTitleList.add(new TitleShowBean("totems"));
        mTattooTitleList.add(new TitleShowBean("wing"));
        return mTattooTitleList;
    }

    public ArrayList<TattooItemBean> getTattooList(String tattooCategory){
        // A null or empty category returns mTattooList at once; the switch keys are numeric
        // strings, and every path returns the same instance.
        if(TextUtils.isEmpty(tattooCategory)) return mTattooList;
        switch (tattooCategory){
            case "0":
                break;
            case "1":
                break;

        }
        return mTattooList;
    }
}
