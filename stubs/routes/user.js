// Stand-in server routes (see ../server.js): log-in, the user's own information and log-out.
'use strict';
module.exports = ({ route, db, ok, fail, sessions, newSession }) => {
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
};
