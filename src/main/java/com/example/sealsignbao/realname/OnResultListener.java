package com.example.sealsignbao.realname;

import com.example.sealsignbao.realname.exception.FaceException;

/**
 *
 * 请求结果的回调接口
 *
 * @param <T>
 */
public interface OnResultListener<T> {

    /**
     * 回调返回结果
     */
    void onResult(T result);

    /**
     * 回调错误提示
     */
    void onError(FaceException error);
}
