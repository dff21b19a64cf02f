package com.kk.sing.beans;

/** {data:{url}}: the invitation picture. */
public class InviteGift extends BaseBean<EditImageSuccess.DataBean> {
}
