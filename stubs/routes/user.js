// Stand-in server routes (see ../server.js): log-in, the user's own information and log-out; a new password
// (the app sends only newPassword: the session says whose), the avatar and the signature (multipart part
// 'file', kept and served back at the URL answered).
'use strict';
module.exports = ({ route, db, ok, fail, sessions, newSession, saveUpload }) => {
  route('POST', 'login', ({ params }) => {
    const user = db.users.find((u) => u.username === params.username);
    if (!user || user.password !== params.password) return fail('用户名或密码错误');
    return ok({ sessionId: newSession(user.id), avatar: user.avatar, signature: user.signature,
      hasSignature: !!user.signature, companyId: user.companyId });
  }, true);

  route('GET', 'user/userInfo', ({ user }) => {
    const info = Object.assign({}, user, { userId: user.id });
    delete info.password;
    delete info.id;
    return ok(info);
  });

  route('GET', 'logout', ({ params }) => {
    delete sessions[params.sessionId];
    return ok(null, '已退出');
  });

  route('POST', 'user/resetPassword', ({ params, user }) => {
    if (!params.newPassword) return fail('请输入新密码');
    if (params.newPassword === user.password) return fail('新密码不能与原密码相同');
    user.password = params.newPassword;
    return ok(null, '密码修改成功，请重新登录');
  });

  const upload = (key, done) => ({ files, req, user }) => {
    const f = files.file;
    if (!f || !f.body.length) return fail('请选择要上传的图片');
    if (!/^image\//.test(f.type || '') && !/\.(jpe?g|png)$/i.test(f.filename)) return fail('只能上传图片');
    user[key] = saveUpload(f, req);
    return ok({ url: user[key] }, done);
  };
  route('POST', 'user/uploadAvatar', upload('avatar', '头像上传成功'));
  route('POST', 'user/uploadSignature', upload('signature', '签名上传成功'));
};
